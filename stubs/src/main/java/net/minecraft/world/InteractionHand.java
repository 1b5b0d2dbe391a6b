// Stand-in for Minecraft 1.21.1 (stubs/, not the real class).
package net.minecraft.world;

public enum InteractionHand {
    MAIN_HAND,
    OFF_HAND
}
