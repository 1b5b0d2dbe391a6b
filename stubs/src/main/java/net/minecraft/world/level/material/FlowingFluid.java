// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a fluid that flows (no flow is
// simulated).
package net.minecraft.world.level.material;

public class FlowingFluid extends Fluid {
}
