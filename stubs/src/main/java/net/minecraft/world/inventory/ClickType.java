// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the click kinds the stand-in handles.
package net.minecraft.world.inventory;

public enum ClickType {
    PICKUP,
    QUICK_MOVE
}
