/*
 * Runs the scanner end to end in ScannerExample worlds. Each test builds a fresh charged world,
 * installs a module through the scanner menu, places blocks around the origin and right-clicks. It
 * then checks the static ScanHighlight map, the stack's stored energy, the server player's
 * cooldowns and the server level's played sounds. Group filters are picked on the server player's
 * containerMenu, which install leaves open, and the range test changes the shared ScannerConfig
 * and then puts it back.
 */
package com.example.scannermod;

import static com.example.scannermod.example.ScannerExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.scannermod.client.ScanHighlight;
import com.example.scannermod.config.ScannerConfig;
import com.example.scannermod.item.ScannerItem;

import java.util.Map;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.component.CustomData;
import org.junit.jupiter.api.Test;

class ScanTest {

    /**
     * Turns 0–255 channels into the 0–1 floats the highlight map holds: 144 gives 144 / 255 ≈
     * 0.565. Most comparisons against these arrays are exact, with no tolerance.
     */
    private static float[] rgb(int r, int g, int b) {
        return new float[]{r / 255f, g / 255f, b / 255f};
    }

    @Test
    void oreScanSpendsEnergyStartsTheCooldownPlaysTheSoundAndColoursTheOresInRange() {
        World world = newWorld(100_000);
        world.install(ModItems.SCAN_MODULE.get());
        world.place(16, 0, 0, IRON_ORE);
        // Every coordinate here is within 16, yet the block lies √288 ≈ 16.97 from the origin.
        // Leaving it out while iron at exactly 16 counts expects a round reach that includes its
        // edge.
        world.place(12, 0, 12, GOLD_ORE);
        // Ancient debris is found through the ores tag that load() gives it, and so is the other
        // mod's tin ore, while stone right beside the origin is not.
        world.place(0, -5, 3, ANCIENT_DEBRIS);
        world.place(0, 3, -2, TIN_ORE);
        world.place(1, 0, 0, STONE);
        world.rightClick();

        Map<BlockPos, float[]> found = ScanHighlight.get();
        assertEquals(Set.of(new BlockPos(16, 0, 0), new BlockPos(0, -5, 3), new BlockPos(0, 3, -2)), found.keySet());
        assertArrayEquals(rgb(144, 122, 108), found.get(new BlockPos(16, 0, 0)));
        assertArrayEquals(rgb(81, 57, 51), found.get(new BlockPos(0, -5, 3)));
        // The tin texture is grey stone with (214, 150, 60) spots.
        assertArrayEquals(rgb(214, 150, 60), found.get(new BlockPos(0, 3, -2)), 0.01f);
        // One scan costs 5000 FE: 100000 − 5000 = 95000, the cost the refusal test also quotes.
        assertEquals(95_000, ScannerItem.getStoredEnergy(world.scanner()));
        assertTrue(world.serverPlayer().getCooldowns().isOnCooldown(ModItems.SCANNER.get()));
        assertEquals(1, world.serverLevel().playedSounds.size());
        assertSame(ModSounds.SCANNER_SCAN.get(), world.serverLevel().playedSounds.get(0));
    }

    @Test
    void cableScanSkipsMinecraftBlocksAndHonoursThePickedGroups() {
        World world = newWorld(100_000);
        world.install(ModItems.CABLE_MODULE.get());
        world.place(2, 0, 0, COPPER_CABLE);
        world.place(0, 0, 2, FLUID_PIPE);
        // The pipe in the minecraft namespace is the one left out, because the cable scan skips
        // Minecraft's own blocks.
        world.place(0, 2, 0, VANILLA_PIPE);
        world.rightClick();
        assertEquals(Set.of(new BlockPos(2, 0, 0), new BlockPos(0, 0, 2)), ScanHighlight.get().keySet());
        assertArrayEquals(new float[]{1.0f, 0.85f, 0.0f}, ScanHighlight.get().get(new BlockPos(2, 0, 0)));

        // Groups by key: examplemod:cable, examplemod:pipe, minecraft:pipe; bit 1 picks the pipes.
        world.serverPlayer().containerMenu.clickMenuButton(world.serverPlayer(), 1);
        // No reinstall is needed: the pick holds for the next scan, which leaves only the fluid
        // pipe, shown in its own colour.
        world.rightClick();
        assertEquals(Set.of(new BlockPos(0, 0, 2)), ScanHighlight.get().keySet());
        assertArrayEquals(new float[]{0.3f, 0.6f, 1.0f}, ScanHighlight.get().get(new BlockPos(0, 0, 2)));
    }

    @Test
    void fluidScanColoursFluidsHonoursItsFilterAndWinsOverTheOtherModules() {
        World world = newWorld(100_000);
        world.install(ModItems.FLUID_MODULE.get());
        world.place(3, 0, 0, WATER);
        world.place(-3, 0, 0, LAVA);
        world.place(0, 0, 3, OIL_BLOCK);
        world.place(0, 3, 0, IRON_ORE);
        world.place(0, 0, -3, COPPER_CABLE);
        world.rightClick();
        Map<BlockPos, float[]> found = ScanHighlight.get();
        assertEquals(Set.of(new BlockPos(3, 0, 0), new BlockPos(-3, 0, 0), new BlockPos(0, 0, 3)), found.keySet());
        assertArrayEquals(new float[]{0.1f, 0.4f, 1.0f}, found.get(new BlockPos(3, 0, 0)));
        assertArrayEquals(new float[]{1.0f, 0.4f, 0.0f}, found.get(new BlockPos(-3, 0, 0)));
        assertArrayEquals(new float[]{0.15f, 0.12f, 0.08f}, found.get(new BlockPos(0, 0, 3)));

        // Fluid groups by id: examplemod:crude_oil, minecraft:lava, minecraft:water.
        world.serverPlayer().containerMenu.clickMenuButton(world.serverPlayer(), 0);
        world.rightClick();
        // Bit 0 picks the first group, crude oil, so water and lava drop out.
        assertEquals(Set.of(new BlockPos(0, 0, 3)), ScanHighlight.get().keySet());

        // copyTag gives a copy, so these edits reach the stack only once it is given the new
        // CustomData below.
        CompoundTag tag = world.scanner().get(DataComponents.CUSTOM_DATA).copyTag();
        tag.putBoolean("scanModule", true);
        tag.putBoolean("cableModule", true);
        // A filter of 0 picks no group, which the scan must treat as no filter for all three
        // fluids to come back.
        tag.putLong("fluidFilter", 0L);
        world.scanner().set(DataComponents.CUSTOM_DATA, CustomData.of(tag));
        world.rightClick();
        // Three hits match the three fluids, even though the flags of both other modules are now
        // set.
        assertEquals(3, ScanHighlight.get().size());
    }

    @Test
    void withoutAModuleOrEnoughEnergyTheScanIsRefusedAndNothingIsSpent() {
        World world = newWorld(100_000);
        world.place(2, 0, 0, IRON_ORE);
        world.rightClick();
        // This refusal is read from the client player, while the energy refusal below is read from
        // the server player; neither touches the charge.
        Component noModule = world.player().shownMessages.get(0);
        assertEquals("No module installed", noModule.getString());
        assertEquals(ChatFormatting.RED.getColor(), noModule.getStyle().getColor().getValue());
        assertEquals(100_000, ScannerItem.getStoredEnergy(world.scanner()));

        world = newWorld(4_000);
        world.place(2, 0, 0, IRON_ORE);
        world.install(ModItems.SCAN_MODULE.get());
        world.rightClick();
        Component tooLittle = world.serverPlayer().shownMessages.get(0);
        assertEquals("Not enough energy: 4000 / 5000 FE", tooLittle.getString());
        assertEquals(ChatFormatting.GOLD.getColor(), tooLittle.getStyle().getColor().getValue());
        assertEquals(4_000, ScannerItem.getStoredEnergy(world.scanner()));
        assertFalse(world.serverPlayer().getCooldowns().isOnCooldown(ModItems.SCANNER.get()));
        assertTrue(world.serverLevel().playedSounds.isEmpty());
        assertTrue(ScanHighlight.get().isEmpty());
    }

    @Test
    void theConfiguredScanRangeSetsTheRadius() {
        World world = newWorld(100_000);
        world.install(ModItems.SCAN_MODULE.get());
        world.place(0, 4, 0, IRON_ORE);
        world.place(0, 0, -5, IRON_ORE);
        // Set after install and before the click, so the scan reads 4. The finally block restores
        // 16 because the config is static and shared with the other tests.
        ScannerConfig.SCAN_RANGE.set(4);
        try {
            world.rightClick();
        } finally {
            ScannerConfig.SCAN_RANGE.set(16);
        }
        // (0, 4, 0) is exactly 4 away and counts; (0, 0, −5) is 5 away and does not.
        assertEquals(Set.of(new BlockPos(0, 4, 0)), ScanHighlight.get().keySet());
    }
}
