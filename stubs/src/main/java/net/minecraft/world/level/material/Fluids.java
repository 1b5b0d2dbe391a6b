// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the vanilla fluids, registered in the
// vanilla order.
package net.minecraft.world.level.material;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

/**
 * Plain instances here, without the game's water and lava subclasses, so these fluids have no
 * behaviour of their own.
 */
public class Fluids {
    public static final Fluid EMPTY = register("empty", new Fluid());
    public static final FlowingFluid FLOWING_WATER = register("flowing_water", new FlowingFluid(() -> Fluids.WATER));
    public static final FlowingFluid WATER = register("water", new FlowingFluid());
    public static final FlowingFluid FLOWING_LAVA = register("flowing_lava", new FlowingFluid(() -> Fluids.LAVA));
    public static final FlowingFluid LAVA = register("lava", new FlowingFluid());

    private static <T extends Fluid> T register(String name, T fluid) {
        return Registry.register(BuiltInRegistries.FLUID, ResourceLocation.withDefaultNamespace(name), fluid);
    }
}
