// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): draws nothing, but records the text
// drawn.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class GuiGraphics {
    private final PoseStack pose = new PoseStack();
    /** Stand-in for the screen: every string drawn, in order. */
    public final List<String> drawnText = new ArrayList<>();

    public PoseStack pose() { return pose; }

    /**
     * fill, blit, renderItem, renderTooltip and flush do nothing here, unlike Minecraft, which
     * draws them; only strings are recorded.
     */
    public void fill(int minX, int minY, int maxX, int maxY, int color) { }
    public void blit(ResourceLocation texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight) { }
    public void renderItem(ItemStack stack, int x, int y) { }
    public void renderTooltip(Font font, ItemStack stack, int mouseX, int mouseY) { }
    public void flush() { }

    public int drawString(Font font, String text, int x, int y, int color) { return drawString(font, text, x, y, color, true); }

    public int drawString(Font font, String text, int x, int y, int color, boolean dropShadow) {
        drawnText.add(text);
        return x + font.width(text);
    }

    public int drawString(Font font, Component text, int x, int y, int color, boolean dropShadow) {
        return drawString(font, text.getString(), x, y, color, dropShadow);
    }

    public void drawCenteredString(Font font, String text, int x, int y, int color) {
        drawString(font, text, x - font.width(text) / 2, y, color);
    }

    public void drawCenteredString(Font font, Component text, int x, int y, int color) {
        drawCenteredString(font, text.getString(), x, y, color);
    }
}
