/*
 * Registers the scanner's scan sound as a sound event in the mod's namespace, where LoadingTest
 * finds it as sonar:scanner_scan.
 */
package com.example.scannermod;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModSounds {

    /**
     * A variable-range event lets the sound's audible distance grow with its volume.
     */
    public static final DeferredRegister<SoundEvent> SOUNDS =
        DeferredRegister.create(Registries.SOUND_EVENT, ScannerMod.MODID);

    /**
     * The id must match the "scanner_scan" entry of assets/sonar/sounds.json.
     */
    public static final DeferredHolder<SoundEvent, SoundEvent> SCANNER_SCAN = SOUNDS.register("scanner_scan",
        () -> SoundEvent.createVariableRangeEvent(ResourceLocation.fromNamespaceAndPath(ScannerMod.MODID, "scanner_scan")));
}
