// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a biome (no climate or features).
package net.minecraft.world.level.biome;

public final class Biome {
}
