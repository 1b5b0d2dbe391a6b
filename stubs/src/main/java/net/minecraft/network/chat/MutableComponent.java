// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a translated key reads its text from
// the loaded lang files, with its arguments in the %s places.
package net.minecraft.network.chat;

import java.util.Arrays;
import java.util.function.UnaryOperator;
import net.minecraft.ChatFormatting;
import net.minecraft.locale.Language;

public class MutableComponent implements Component {
    private final String text;
    private final String key;
    private final Object[] args;
    private Style style = Style.EMPTY;

    MutableComponent(String text, String key, Object[] args) {
        this.text = text;
        this.key = key;
        this.args = args;
    }

    public MutableComponent withStyle(ChatFormatting... formats) {
        for (ChatFormatting format : formats) style = style.applyFormat(format);
        return this;
    }

    public MutableComponent withStyle(UnaryOperator<Style> styleUpdater) {
        style = styleUpdater.apply(style);
        return this;
    }

    @Override public Style getStyle() { return style; }

    @Override public String getString() {
        if (key == null) return text;
        Object[] plain = Arrays.stream(args).map(a -> a instanceof Component c ? c.getString() : a).toArray();
        return String.format(Language.getInstance().getOrDefault(key), plain);
    }

    @Override public String toString() { return getString(); }
}
