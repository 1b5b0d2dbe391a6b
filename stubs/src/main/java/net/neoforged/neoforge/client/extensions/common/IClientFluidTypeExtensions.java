// Stand-in for NeoForge 21.1 (stubs/, not the real class): no client extensions are registered, so
// every fluid type has the defaults.
package net.neoforged.neoforge.client.extensions.common;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.fluids.FluidType;

public interface IClientFluidTypeExtensions {
    IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() { };

    static IClientFluidTypeExtensions of(FluidType type) { return DEFAULT; }

    default ResourceLocation getStillTexture() { return null; }

    default int getTintColor() { return 0xFFFFFFFF; }
}
