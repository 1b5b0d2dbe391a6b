package com.example.scannermod.item;

import net.minecraft.world.item.Item;

/**
 * Scanner upgrade item with a level and a range multiplier.
 */
public class ScannerUpgradeItem extends Item {
    private final int level;
    private final float multiplier;

    /**
     * Level and multiplier are stored unchecked and never change, so every stack of this item
     * shares them.
     */
    public ScannerUpgradeItem(int level, float multiplier, Properties properties) {
        super(properties);
        this.level = level;
        this.multiplier = multiplier;
    }

    public int getLevel() { return level; }
    public float getMultiplier() { return multiplier; }
}
