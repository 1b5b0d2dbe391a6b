// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the fluid at a position.
package net.minecraft.world.level.material;

public final class FluidState {
    private final Fluid fluid;

    FluidState(Fluid fluid) {
        this.fluid = fluid;
    }

    public Fluid getType() { return fluid; }
    public boolean isEmpty() { return fluid == Fluids.EMPTY; }
    public boolean is(Fluid fluid) { return this.fluid == fluid; }
}
