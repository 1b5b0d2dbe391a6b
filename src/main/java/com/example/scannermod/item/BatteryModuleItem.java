/*
 * An item that holds a fixed battery level and bonus capacity, both set once at construction and
 * only readable afterward through the getters.
 */
package com.example.scannermod.item;

import net.minecraft.world.item.Item;

public class BatteryModuleItem extends Item {
    private final int level;
    private final int bonusCapacity;

    public BatteryModuleItem(int level, int bonusCapacity, Properties properties) {
        super(properties);
        this.level = level;
        this.bonusCapacity = bonusCapacity;
    }

    public int getLevel() { return level; }
    public int getBonusCapacity() { return bonusCapacity; }
}
