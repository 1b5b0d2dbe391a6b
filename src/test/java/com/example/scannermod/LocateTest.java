/*
 * Drives the scanner screen's search box to pick biomes and structures. It then reads the HUD for
 * the located name, coordinates and distance, or for the not-found line.
 */
package com.example.scannermod;

import static com.example.scannermod.example.ScannerExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.scannermod.screen.ScannerScreen;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class LocateTest {

    /** Opens the screen with the module installed, clicks the search box and types. */
    private static ScannerScreen search(World world, Item module, String text) {
        world.install(module);
        ScannerScreen screen = (ScannerScreen) world.openMenu();
        screen.render(new GuiGraphics(), 0, 0, 0f);
        // The GUI is 176 by 275 and centred, so these offsets are relative to its top-left corner.
        screen.mouseClicked((screen.width - 176) / 2 + 60, (screen.height - 275) / 2 + 70, 0);
        for (char c : text.toCharArray()) screen.charTyped(c, 0);
        return screen;
    }

    /**
     * Returns the text drawn in one render pass, in drawing order.
     */
    private static List<String> render(ScannerScreen screen) {
        GuiGraphics gui = new GuiGraphics();
        screen.render(gui, 0, 0, 0f);
        return gui.drawnText;
    }

    private static List<String> hud() {
        // The screen is closed first, then one client tick runs before the HUD is drawn.
        Minecraft.getInstance().setScreen(null);
        NeoForge.EVENT_BUS.post(new ClientTickEvent.Post());
        GuiGraphics gui = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        return gui.drawnText;
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.withDefaultNamespace(path);
    }

    @Test
    void aSuggestedBiomeIsLocatedAndShownInTheHud() {
        World world = newWorld(0);
        world.serverLevel().placeBiome(new BlockPos(300, 64, -400), world.serverLevel().registryAccess()
                .registryOrThrow(Registries.BIOME).getHolderOrThrow(ResourceKey.create(Registries.BIOME, id("desert"))));
        ScannerScreen screen = search(world, ModItems.BIOME_MODULE.get(), "d");
        // The current pick, the typed text, then at most five suggestions.
        assertEquals(List.of("Dark Forest", "d", "Dark Forest", "Deep Dark", "Deep Ocean", "Desert", "Dripstone Caves"), render(screen));

        // Suggestion rows start at y 95 and are 11 high, so 95 + 3 * 11 + 2 lands in the fourth
        // row, Desert.
        screen.mouseClicked((screen.width - 176) / 2 + 50, (screen.height - 275) / 2 + 95 + 3 * 11 + 2, 0);
        assertEquals(List.of("Desert"), render(screen));
        // 500 matches sqrt(300² + 400²), the horizontal distance from x 0, z 0 to the desert.
        assertEquals(List.of("Biome", "Desert", "Coordinates", "300, -400", "Distance", "500 blocks"), hud());

        world.player().setPos(300, 64, 0);
        // From (300, 0) the same target is 400 blocks away along z, so the distance follows the
        // player's current position.
        assertEquals("400 blocks", hud().get(5));
    }

    @Test
    void aBiomeAbsentWithinTheRadiusIsNotFound() {
        World world = newWorld(0);
        // Placed just beyond the 6400-block search radius, so the locate reports a miss.
        world.serverLevel().placeBiome(new BlockPos(6500, 64, 0), world.serverLevel().registryAccess()
                .registryOrThrow(Registries.BIOME).getHolderOrThrow(ResourceKey.create(Registries.BIOME, id("mushroom_fields"))));
        ScannerScreen screen = search(world, ModItems.BIOME_MODULE.get(), "mush");
        screen.keyPressed(257, 0, 0);
        // The HUD names the picked biome, with the not-found line in place of coordinates.
        assertEquals(List.of("Biome", "Mushroom Fields", "Not found within 6400 blocks"), hud());
    }

    @Test
    void aStructureTheServerListsIsLocatedAndShownInTheScreenAndHud() {
        World world = newWorld(0);
        world.serverLevel().getChunkSource().getGenerator().placeStructure(new BlockPos(-1000, 30, 2000), world.serverLevel()
                .registryAccess().registryOrThrow(Registries.STRUCTURE).getHolderOrThrow(ResourceKey.create(Registries.STRUCTURE, id("stronghold"))));
        ScannerScreen screen = search(world, ModItems.STRUCTURE_MODULE.get(), "s");
        // Only the structures in the test server's registry are suggested, sorted by name.
        assertEquals(List.of("No structure selected", "s", "Mineshaft", "Stronghold", "Village Plains"), render(screen));

        screen.keyPressed(259, 0, 0);
        for (char c : "str".toCharArray()) screen.charTyped(c, 0);
        screen.keyPressed(257, 0, 0);
        assertEquals(List.of("Stronghold"), render(screen));
        // sqrt(1000² + 2000²) is about 2236.07, shown as 2236 blocks.
        assertEquals(List.of("Structure", "Stronghold", "Coordinates", "-1000, 2000", "Distance", "2236 blocks"), hud());
    }
}
