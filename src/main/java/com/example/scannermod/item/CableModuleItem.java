/*
 * A plain item type adding no behavior of its own beyond Item.
 */
package com.example.scannermod.item;

import net.minecraft.world.item.Item;

public class CableModuleItem extends Item {
    public CableModuleItem(Properties properties) {
        super(properties);
    }
}
