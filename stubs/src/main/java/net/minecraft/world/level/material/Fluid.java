// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a fluid type.
package net.minecraft.world.level.material;

import net.neoforged.neoforge.fluids.FluidType;

public class Fluid {
    private final FluidState defaultFluidState = new FluidState(this);
    private final FluidType fluidType = new FluidType();

    public final FluidState defaultFluidState() { return defaultFluidState; }

    public FluidType getFluidType() { return fluidType; }
}
