// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a one-line text field; typing appends,
// Backspace deletes the last character, and the responder hears every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.events.GuiEventListener;
import net.minecraft.network.chat.Component;

public class EditBox implements GuiEventListener {
    private final Font font;
    private final int x;
    private final int y;
    private final int width;
    private final int height;
    private String value = "";
    private int maxLength = 32;
    private int textColor = 0xE0E0E0;
    private boolean visible = true;
    private boolean focused;
    private Component hint;
    private Consumer<String> responder;

    public EditBox(Font font, int x, int y, int width, int height, Component message) {
        this.font = font;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public void setMaxLength(int maxLength) { this.maxLength = maxLength; }
    /**
     * Borders are ignored, so text sits at x and y, unlike Minecraft, which frames a bordered box
     * and insets its text.
     */
    public void setBordered(boolean bordered) { }
    public void setTextColor(int color) { textColor = color; }
    public void setTextColorUneditable(int color) { }
    public void setHint(Component hint) { this.hint = hint; }
    public void setResponder(Consumer<String> responder) { this.responder = responder; }
    public void setVisible(boolean visible) { this.visible = visible; }
    public boolean isVisible() { return visible; }
    public String getValue() { return value; }
    @Override public void setFocused(boolean focused) { this.focused = focused; }
    @Override public boolean isFocused() { return focused; }

    public void setValue(String text) {
        value = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (responder != null) responder.accept(value);
    }

    @Override public boolean mouseClicked(double mouseX, double mouseY, int button) {
        return visible && button == 0 && mouseX >= x && mouseX < x + width && mouseY >= y && mouseY < y + height;
    }

    /**
     * Backspace is the only key handled, and it always acts on the last character; Minecraft's box
     * also has a cursor, Delete, arrow keys and shortcuts.
     */
    @Override public boolean keyPressed(int keyCode, int scanCode, int modifiers) {
        if (!visible || !focused || keyCode != 259 || value.isEmpty()) return false;
        setValue(value.substring(0, value.length() - 1));
        return true;
    }

    @Override public boolean charTyped(char codePoint, int modifiers) {
        if (!visible || !focused || codePoint < ' ' || codePoint == 127 || codePoint == '\u00a7') return false;
        if (value.length() < maxLength) setValue(value + codePoint);
        return true;
    }

    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        if (!visible) return;
        if (!value.isEmpty()) guiGraphics.drawString(font, value, x, y, textColor);
        else if (!focused && hint != null) guiGraphics.drawString(font, hint, x, y, textColor, true);
    }
}
