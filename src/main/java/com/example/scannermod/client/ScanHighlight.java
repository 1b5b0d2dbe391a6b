package com.example.scannermod.client;

import java.util.Map;

import net.minecraft.core.BlockPos;

/**
 * The last scan's positions and their colours. Each scan replaces the previous one.
 */
public class ScanHighlight {

    private static volatile Map<BlockPos, float[]> highlighted = Map.of();

    public static void set(Map<BlockPos, float[]> positions) {
        highlighted = Map.copyOf(positions);
    }

    /** Never null; empty before the first scan. */
    public static Map<BlockPos, float[]> get() {
        return highlighted;
    }
}
