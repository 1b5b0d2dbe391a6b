// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): block properties and the fluid a block
// holds.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;

public abstract class BlockBehaviour {
    protected FluidState getFluidState(BlockState state) {
        return Fluids.EMPTY.defaultFluidState();
    }

    public static class Properties {
        public static Properties of() { return new Properties(); }
    }
}
