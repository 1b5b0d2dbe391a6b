// Stand-in for NeoForge 21.1 (stubs/, not the real class).
package net.neoforged.neoforge.capabilities;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.energy.IEnergyStorage;

/**
 * Declares only the item energy capability, unlike NeoForge.
 */
public final class Capabilities {
    public static final class EnergyStorage {
        public static final ItemCapability<IEnergyStorage, Void> ITEM =
                ItemCapability.createVoid(ResourceLocation.fromNamespaceAndPath("neoforge", "energy"), IEnergyStorage.class);
    }
}
