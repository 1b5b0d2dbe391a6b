// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a menu's screen, drawing its background,
// slots and labels and tracking the hovered slot.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;

public abstract class AbstractContainerScreen<T extends AbstractContainerMenu> extends Screen implements MenuAccess<T> {
    protected int imageWidth = 176;
    protected int imageHeight = 166;
    /**
     * All four label positions start at 0 here, while the game's constructor sets them to 8, 6, 8
     * and imageHeight - 94.
     */
    protected int titleLabelX;
    protected int titleLabelY;
    protected int inventoryLabelX;
    protected int inventoryLabelY;
    protected int leftPos;
    protected int topPos;
    protected final T menu;
    protected Slot hoveredSlot;

    public AbstractContainerScreen(T menu, Inventory playerInventory, Component title) {
        super(title);
        this.menu = menu;
    }

    @Override protected void init() {
        leftPos = (width - imageWidth) / 2;
        topPos = (height - imageHeight) / 2;
    }

    @Override public T getMenu() { return menu; }

    @Override public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        renderBg(guiGraphics, partialTick, mouseX, mouseY);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        guiGraphics.pose().pushPose();
        guiGraphics.pose().translate((float) leftPos, (float) topPos, 0f);
        hoveredSlot = null;
        for (Slot slot : menu.slots) {
            renderSlot(guiGraphics, slot);
            if (isHovering(slot.x, slot.y, 16, 16, mouseX, mouseY)) hoveredSlot = slot;
        }
        renderLabels(guiGraphics, mouseX, mouseY);
        guiGraphics.pose().popPose();
    }

    protected abstract void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY);

    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {
        // Only the menu title is drawn here, while the game also draws the player inventory's
        // title at inventoryLabelX and inventoryLabelY.
        guiGraphics.drawString(font, title, titleLabelX, titleLabelY, 0x404040, false);
    }

    protected void renderSlot(GuiGraphics guiGraphics, Slot slot) {
        guiGraphics.renderItem(slot.getItem(), slot.x, slot.y);
    }

    protected boolean isHovering(int x, int y, int width, int height, double mouseX, double mouseY) {
        double mx = mouseX - leftPos, my = mouseY - topPos;
        return mx >= x - 1 && mx < x + width + 1 && my >= y - 1 && my < y + height + 1;
    }

    @Override public void removed() {
        if (minecraft.player != null) menu.removed(minecraft.player);
    }
}
