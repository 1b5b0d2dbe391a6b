/*
 * Defines an item type that adds no state or behavior beyond Item.
 */
package com.example.scannermod.item;

import net.minecraft.world.item.Item;

/**
 * Structure scan module.
 */
public class StructureModuleItem extends Item {
    public StructureModuleItem(Properties properties) {
        super(properties);
    }
}
