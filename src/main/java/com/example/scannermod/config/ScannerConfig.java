/*
 * Builds a NeoForge config spec with one integer setting, scanRange (default 16, limited to 4 to
 * 64), inside a "scanner" section; it is defined between push and pop, then built.
 */
package com.example.scannermod.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ScannerConfig {

    public static final ModConfigSpec SPEC;
    public static final ModConfigSpec.IntValue SCAN_RANGE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("Scanner Mod Configuration").push("scanner");
        SCAN_RANGE = builder
            .comment("Scan radius in blocks. Default: 16, Min: 4, Max: 64")
            .defineInRange("scanRange", 16, 4, 64);
        builder.pop();
        SPEC = builder.build();
    }
}
