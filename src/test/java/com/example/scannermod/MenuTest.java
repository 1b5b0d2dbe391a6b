/*
 * Checks that the menu's slots install and remove parts on the scanner stack, and that the ore
 * picker's choices limit what a scan highlights.
 */
package com.example.scannermod;

import static com.example.scannermod.example.ScannerExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.scannermod.client.ScanHighlight;
import com.example.scannermod.item.ScannerItem;
import com.example.scannermod.menu.ScannerMenu;
import com.example.scannermod.screen.ScannerScreen;

import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;
import org.junit.jupiter.api.Test;

class MenuTest {

    /**
     * The first text drawn is the filter button's label.
     */
    private static String renderButtonText(ScannerScreen screen) {
        GuiGraphics gui = new GuiGraphics();
        screen.render(gui, 0, 0, 0f);
        return gui.drawnText.get(0);
    }

    @Test
    void slotsInstallAModuleABatteryAndAnUpgradeAndTakingThemOutUninstalls() {
        World world = newWorld(0);
        assertInstanceOf(ScannerScreen.class, world.openMenu());
        ScannerMenu menu = (ScannerMenu) world.serverPlayer().containerMenu;
        // A module does not fit the battery slot.
        menu.setCarried(new ItemStack(ModItems.SCAN_MODULE.get()));
        menu.clicked(1, 0, ClickType.PICKUP, world.serverPlayer());
        assertFalse(menu.getSlot(1).hasItem());
        // The refused module is still carried, so this click places it in module slot 0.
        menu.clicked(0, 0, ClickType.PICKUP, world.serverPlayer());
        world.install(ModItems.BATTERY_2.get());
        world.install(ModItems.UPGRADE_3.get());

        world.scanner().getCapability(Capabilities.EnergyStorage.ITEM).receiveEnergy(500_000, false);
        // Only 200,000 of the 500,000 offered is stored, the capacity with this battery and
        // upgrade.
        assertEquals(200_000, ScannerItem.getStoredEnergy(world.scanner()));
        world.place(0, 0, 40, IRON_ORE);
        world.place(0, -41, 0, IRON_ORE);
        world.rightClick();
        // The ore 40 blocks away along z is found and the one 41 below is not.
        assertEquals(Set.of(new BlockPos(0, 0, 40)), ScanHighlight.get().keySet());

        // Reopening builds a new menu whose slots are filled from the scanner's saved tag.
        world.openMenu();
        ScannerMenu reopened = (ScannerMenu) world.serverPlayer().containerMenu;
        assertSame(ModItems.SCAN_MODULE.get(), reopened.getSlot(0).getItem().getItem());
        // A shift-click on menu slot 1 sends the battery to the last hotbar slot, inventory 8.
        reopened.clicked(1, 0, ClickType.QUICK_MOVE, world.serverPlayer());
        assertFalse(reopened.getSlot(1).hasItem());
        assertSame(ModItems.BATTERY_2.get(), world.serverPlayer().getInventory().getItem(8).getItem());
        // Without the battery module the capacity falls back to 100,000.
        assertEquals(100_000, ScannerItem.getMaxEnergy(world.scanner()));
    }

    @Test
    void thePickerTogglesOreGroupsAndAllPicksOrClearsThem() {
        World world = newWorld(100_000);
        world.install(ModItems.SCAN_MODULE.get());
        world.place(2, 0, 0, IRON_ORE);
        world.place(0, 2, 0, GOLD_ORE);
        world.place(0, 0, 2, TIN_ORE);
        ScannerScreen screen = (ScannerScreen) world.openMenu();
        // The GUI is 176 by 275 and centred; the clicks below are offsets from its corner.
        int left = (screen.width - 176) / 2, top = (screen.height - 275) / 2;
        assertEquals("Choose ores", renderButtonText(screen));

        // Rows under "All": Ancient Debris, Gold Ore, Iron Ore, Tin Ore; each 18 high from y 22.
        screen.mouseClicked(left + 60, top + 70, 0);
        // Row 2 below All, at y 22 + 2 * 18 + 5, is Gold Ore.
        screen.mouseClicked(left + 20, top + 22 + 2 * 18 + 5, 0);
        screen.charTyped('t', 0);
        screen.charTyped('i', 0);
        // With "ti" typed, only Tin Ore is listed, so the first row below All is now Tin Ore.
        screen.mouseClicked(left + 20, top + 22 + 18 + 5, 0);
        screen.keyPressed(256, 0, 0);
        assertSame(screen, Minecraft.getInstance().screen);
        assertEquals("2 ores selected", renderButtonText(screen));
        world.rightClick();
        // The scan highlights only the gold and tin ores; the iron at (2, 0, 0) is filtered out.
        assertEquals(Set.of(new BlockPos(0, 2, 0), new BlockPos(0, 0, 2)), ScanHighlight.get().keySet());

        screen.mouseClicked(left + 60, top + 70, 0);
        screen.mouseClicked(left + 20, top + 22 + 5, 0);
        // Clicking All with 2 of 4 groups picked selects every group.
        assertEquals("All ores selected", renderButtonText(screen));
        screen.mouseClicked(left + 20, top + 22 + 5, 0);
        screen.mouseClicked(left + 2, top + 250, 0);
        screen.mouseClicked(left + 20, top + 22 + 5, 0);
        assertEquals("Choose ores", renderButtonText(screen));
    }
}
