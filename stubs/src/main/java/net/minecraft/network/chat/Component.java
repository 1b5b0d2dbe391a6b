// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): literal and translated text.
package net.minecraft.network.chat;

public interface Component extends FormattedText {
    Style getStyle();

    static MutableComponent literal(String text) { return new MutableComponent(text, null, new Object[0]); }

    static MutableComponent translatable(String key, Object... args) { return new MutableComponent(null, key, args); }

    static MutableComponent empty() { return literal(""); }
}
