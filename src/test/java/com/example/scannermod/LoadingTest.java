/*
 * Checks that loading the mod registers its items, sound, menu, config and creative tab. It also
 * checks that the scanner's energy storage fills to capacity, is never drained, and drives the
 * item bar.
 */
package com.example.scannermod;

import static org.junit.jupiter.api.Assertions.*;

import com.example.scannermod.config.ScannerConfig;
import com.example.scannermod.example.ScannerExample;
import com.example.scannermod.item.ScannerItem;

import java.util.List;

import net.minecraft.client.resources.language.I18n;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.energy.IEnergyStorage;
import org.junit.jupiter.api.Test;

class LoadingTest {

    /**
     * Expected in this exact order, both as the sonar registry entries and as the tab's contents.
     */
    private static final List<String> ITEMS = List.of("scanner", "scan_module", "biome_module", "structure_module",
            "cable_module", "fluid_module", "battery_module_1", "battery_module_2", "battery_module_3",
            "upgrade_1", "upgrade_2", "upgrade_3");

    @Test
    void loadingRegistersTheItemsSoundMenuConfigAndATabListingThemInOrder() {
        ScannerExample.load();
        assertEquals(ITEMS, BuiltInRegistries.ITEM.keySet().stream()
                .filter(id -> id.getNamespace().equals("sonar")).map(ResourceLocation::getPath).toList());
        // I18n returns the key itself when no translation exists, so a differing result shows each
        // item has a name.
        for (String item : ITEMS) assertNotEquals("item.sonar." + item, I18n.get("item.sonar." + item));

        CreativeModeTab tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ResourceLocation.parse("sonar:sonar_tab"));
        // The tab's display items are filled by building its contents, so this runs before
        // getDisplayItems.
        tab.buildContents(new CreativeModeTab.ItemDisplayParameters(false));
        assertEquals("S.O.N.A.R.", tab.getDisplayName().getString());
        assertEquals(ITEMS, tab.getDisplayItems().stream()
                .map(stack -> BuiltInRegistries.ITEM.getKey(stack.getItem()).getPath()).toList());

        assertSame(ModSounds.SCANNER_SCAN.get(), BuiltInRegistries.SOUND_EVENT.get(ResourceLocation.parse("sonar:scanner_scan")));
        assertSame(ModMenuTypes.SCANNER_MENU.get(), BuiltInRegistries.MENU.get(ResourceLocation.parse("sonar:scanner")));
        assertSame(ScannerConfig.SPEC, ScannerExample.CONTAINER.getConfig(ModConfig.Type.COMMON));
        assertEquals(List.of("scanner", "scanRange"), ScannerConfig.SCAN_RANGE.getPath());
        assertEquals(16, ScannerConfig.SCAN_RANGE.getDefault());
        // A module item exposes no energy capability, unlike the scanner below.
        assertNull(new ItemStack(ModItems.SCAN_MODULE.get()).getCapability(Capabilities.EnergyStorage.ITEM));
    }

    @Test
    void energyIsReceivedUpToCapacityNeverExtractedAndShownInTheOrangeBar() {
        ScannerExample.load();
        ItemStack stack = new ItemStack(ModItems.SCANNER.get());
        IEnergyStorage energy = stack.getCapability(Capabilities.EnergyStorage.ITEM);
        ScannerItem scanner = ModItems.SCANNER.get();

        // A simulated receive reports the amount it would take without storing it.
        assertEquals(60_000, energy.receiveEnergy(60_000, true));
        assertEquals(0, energy.getEnergyStored());
        assertEquals(60_000, energy.receiveEnergy(60_000, false));
        // 60,000 of the 100,000 capacity is 0.6 of the 13-pixel bar, 7.8, shown as 8.
        assertEquals(8, scanner.getBarWidth(stack));
        // Only 40,000 fits before the 100,000 capacity is reached.
        assertEquals(40_000, energy.receiveEnergy(60_000, false));
        assertEquals(0, energy.receiveEnergy(1, false));
        assertEquals(0, energy.extractEnergy(50_000, false));
        assertFalse(energy.canExtract());
        // A fresh capability lookup sees the same total, so the energy lives in the stack itself.
        assertEquals(100_000, stack.getCapability(Capabilities.EnergyStorage.ITEM).getEnergyStored());
        assertEquals(13, scanner.getBarWidth(stack));
        assertTrue(scanner.isBarVisible(stack));
        assertEquals(0xFF9900, scanner.getBarColor(stack));
    }
}
