// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a text's colour and boldness.
package net.minecraft.network.chat;

import net.minecraft.ChatFormatting;

public final class Style {
    public static final Style EMPTY = new Style(null, false);
    private final ChatFormatting color;
    private final boolean bold;

    private Style(ChatFormatting color, boolean bold) {
        this.color = color;
        this.bold = bold;
    }

    public Style withBold(Boolean bold) { return new Style(color, bold); }
    /**
     * Any format, BOLD included, becomes the colour here, unlike Minecraft.
     */
    public Style applyFormat(ChatFormatting format) { return new Style(format, bold); }
    public boolean isBold() { return bold; }
    public TextColor getColor() { return color == null ? null : new TextColor(color.getColor()); }
}
