// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): no glyphs are loaded, so every
// character is 6 pixels wide, and one more in bold.
package net.minecraft.client.gui;

import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.FormattedText;

public class Font {
    public final int lineHeight = 9;

    public int width(String text) { return text.length() * 6; }

    public int width(FormattedText text) {
        int boldExtra = text instanceof Component c && c.getStyle().isBold() ? text.getString().length() : 0;
        return width(text.getString()) + boldExtra;
    }
}
