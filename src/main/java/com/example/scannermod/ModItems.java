/*
 * Declares all twelve items of the mod in one deferred register: the scanner, five modules, three
 * battery tiers and three upgrade tiers. The ScannerMod constructor attaches the register to the
 * mod event bus, and each holder's get() works only after that registration has run.
 * ModCreativeTabs and the capability registration in ScannerMod read these holders. Every item
 * here stacks to one.
 */
package com.example.scannermod;

import com.example.scannermod.item.BatteryModuleItem;
import com.example.scannermod.item.BiomeModuleItem;
import com.example.scannermod.item.CableModuleItem;
import com.example.scannermod.item.FluidModuleItem;
import com.example.scannermod.item.ScanModuleItem;
import com.example.scannermod.item.ScannerItem;
import com.example.scannermod.item.ScannerUpgradeItem;
import com.example.scannermod.item.StructureModuleItem;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModItems {

    /**
     * The string in each register call becomes the item's registry path under the mod id, so
     * renaming one changes that item's id.
     */
    public static final DeferredRegister<Item> ITEMS =
        DeferredRegister.create(BuiltInRegistries.ITEM, ScannerMod.MODID);

    public static final DeferredHolder<Item, ScannerItem> SCANNER = ITEMS.register("scanner",
        () -> new ScannerItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, ScanModuleItem> SCAN_MODULE = ITEMS.register("scan_module",
        () -> new ScanModuleItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, BiomeModuleItem> BIOME_MODULE = ITEMS.register("biome_module",
        () -> new BiomeModuleItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, StructureModuleItem> STRUCTURE_MODULE = ITEMS.register("structure_module",
        () -> new StructureModuleItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, CableModuleItem> CABLE_MODULE = ITEMS.register("cable_module",
        () -> new CableModuleItem(new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, FluidModuleItem> FLUID_MODULE = ITEMS.register("fluid_module",
        () -> new FluidModuleItem(new Item.Properties().stacksTo(1)));

    /**
     * Battery tiers pass the tier number first and a second integer that grows by 50,000 per tier:
     * 50,000, 100,000, 150,000.
     */
    public static final DeferredHolder<Item, BatteryModuleItem> BATTERY_1 = ITEMS.register("battery_module_1",
        () -> new BatteryModuleItem(1, 50_000, new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, BatteryModuleItem> BATTERY_2 = ITEMS.register("battery_module_2",
        () -> new BatteryModuleItem(2, 100_000, new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, BatteryModuleItem> BATTERY_3 = ITEMS.register("battery_module_3",
        () -> new BatteryModuleItem(3, 150_000, new Item.Properties().stacksTo(1)));

    /**
     * Upgrade tiers pair the tier number with a float factor that rises by 0.5 per tier: 1.5, 2.0,
     * 2.5.
     */
    public static final DeferredHolder<Item, ScannerUpgradeItem> UPGRADE_1 = ITEMS.register("upgrade_1",
        () -> new ScannerUpgradeItem(1, 1.5f, new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, ScannerUpgradeItem> UPGRADE_2 = ITEMS.register("upgrade_2",
        () -> new ScannerUpgradeItem(2, 2.0f, new Item.Properties().stacksTo(1)));

    public static final DeferredHolder<Item, ScannerUpgradeItem> UPGRADE_3 = ITEMS.register("upgrade_3",
        () -> new ScannerUpgradeItem(3, 2.5f, new Item.Properties().stacksTo(1)));
}
