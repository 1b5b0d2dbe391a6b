/*
 * Registers one creative-mode tab under the mod's id and fills it with the scanner, its five
 * modules, three batteries and three upgrades, in a fixed order. The ScannerMod constructor hands
 * the register to the mod event bus, so the tab supplier runs later, during registration, rather
 * than at class load.
 */
package com.example.scannermod;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {

    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
        DeferredRegister.create(Registries.CREATIVE_MODE_TAB, ScannerMod.MODID);

    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> SONAR_TAB =
        CREATIVE_MODE_TABS.register("sonar_tab", () -> CreativeModeTab.builder()
            .title(Component.literal("S.O.N.A.R."))
            .icon(() -> new ItemStack(ModItems.SCANNER.get()))
            .displayItems((params, output) -> {
                // Entries appear in the tab in the order they are accepted, and an item registered
                // in ModItems shows here only if it is accepted in this list.
                output.accept(ModItems.SCANNER.get());
                output.accept(ModItems.SCAN_MODULE.get());
                output.accept(ModItems.BIOME_MODULE.get());
                output.accept(ModItems.STRUCTURE_MODULE.get());
                output.accept(ModItems.CABLE_MODULE.get());
                output.accept(ModItems.FLUID_MODULE.get());
                output.accept(ModItems.BATTERY_1.get());
                output.accept(ModItems.BATTERY_2.get());
                output.accept(ModItems.BATTERY_3.get());
                output.accept(ModItems.UPGRADE_1.get());
                output.accept(ModItems.UPGRADE_2.get());
                output.accept(ModItems.UPGRADE_3.get());
            })
            .build());
}
