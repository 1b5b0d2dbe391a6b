// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a structure type (nothing is generated).
package net.minecraft.world.level.levelgen.structure;

public class Structure {
}
