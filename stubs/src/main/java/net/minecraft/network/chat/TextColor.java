// Stand-in for Minecraft 1.21.1 (stubs/, not the real class).
package net.minecraft.network.chat;

public final class TextColor {
    private final int value;

    TextColor(int value) {
        this.value = value;
    }

    public int getValue() { return value; }
}
