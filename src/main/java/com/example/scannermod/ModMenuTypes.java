/*
 * Registers the scanner's menu type. ScannerMenu's constructor reads the type back from
 * SCANNER_MENU, and the client builds its copy of the menu from the extra data the server sends on
 * opening.
 */
package com.example.scannermod;

import com.example.scannermod.menu.ScannerMenu;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.inventory.MenuType;
import net.neoforged.neoforge.common.extensions.IMenuTypeExtension;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModMenuTypes {

    /**
     * Entries take the ScannerMod.MODID namespace, so LoadingTest finds the menu as sonar:scanner.
     */
    public static final DeferredRegister<MenuType<?>> MENU_TYPES =
        DeferredRegister.create(Registries.MENU, ScannerMod.MODID);

    /**
     * The client side reads the boolean that ScannerItem.use writes: true when the scanner is in the
     * off hand.
     */
    public static final DeferredHolder<MenuType<?>, MenuType<ScannerMenu>> SCANNER_MENU = MENU_TYPES.register("scanner",
        () -> IMenuTypeExtension.create((containerId, inv, data) ->
            new ScannerMenu(containerId, inv, data.readBoolean() ? InteractionHand.OFF_HAND : InteractionHand.MAIN_HAND)));
}
