// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a fluid that flows (no flow is
// simulated); a flowing variant names its source fluid.
package net.minecraft.world.level.material;

import java.util.function.Supplier;

public class FlowingFluid extends Fluid {
    private final Supplier<? extends Fluid> source;

    /** A source fluid. */
    public FlowingFluid() { this.source = () -> this; }

    /** The flowing variant of the given source fluid. */
    public FlowingFluid(Supplier<? extends Fluid> source) { this.source = source; }

    public Fluid getSource() { return source.get(); }
}
