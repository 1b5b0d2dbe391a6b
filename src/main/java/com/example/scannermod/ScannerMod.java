/*
 * Mod entry point: the constructor attaches each deferred register to the mod event bus, registers
 * the common config spec and adds a listener that gives the scanner item an energy-storage
 * capability. A nested client-only subscriber binds the scanner menu type to its screen.
 */
package com.example.scannermod;

import com.example.scannermod.config.ScannerConfig;
import com.example.scannermod.item.ScannerEnergyStorage;
import com.example.scannermod.screen.ScannerScreen;

import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;
import net.neoforged.neoforge.client.event.RegisterMenuScreensEvent;

@Mod(ScannerMod.MODID)
public class ScannerMod {

    public static final String MODID = "sonar";

    public ScannerMod(IEventBus modEventBus, ModContainer modContainer) {
        // The registers are attached during construction so they exist before the registry events
        // fire.
        ModItems.ITEMS.register(modEventBus);
        ModSounds.SOUNDS.register(modEventBus);
        ModMenuTypes.MENU_TYPES.register(modEventBus);
        ModCreativeTabs.CREATIVE_MODE_TABS.register(modEventBus);
        modContainer.registerConfig(ModConfig.Type.COMMON, ScannerConfig.SPEC);
        modEventBus.addListener(this::registerCapabilities);
    }

    private void registerCapabilities(RegisterCapabilitiesEvent event) {
        // Each capability query wraps the queried stack in a new ScannerEnergyStorage; the context
        // argument is unused.
        event.registerItem(Capabilities.EnergyStorage.ITEM, (stack, ctx) -> new ScannerEnergyStorage(stack), ModItems.SCANNER.get());
    }

    /**
     * Limited to the physical client, so the screen class is referenced only where screens exist.
     */
    @EventBusSubscriber(modid = MODID, bus = EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static class ClientSetup {
        @SubscribeEvent
        public static void onRegisterScreens(RegisterMenuScreensEvent event) {
            event.register(ModMenuTypes.SCANNER_MENU.get(), ScannerScreen::new);
        }
    }
}
