/*
 * Checks that highlighted positions are drawn as one outline per group, and only at the
 * after-entities stage. It also checks that the HUD names a highlighted block only while it is
 * under the crosshair.
 */
package com.example.scannermod;

import static com.example.scannermod.example.ScannerExample.*;
import static org.junit.jupiter.api.Assertions.*;

import com.example.scannermod.client.ScanHighlight;
import com.mojang.blaze3d.vertex.MeshData;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Camera;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.core.BlockPos;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;
import net.neoforged.neoforge.common.NeoForge;
import org.junit.jupiter.api.Test;

class RenderTest {

    @Test
    void aTwoBlockGroupIsOutlinedByItsOuterEdgesOnly() {
        newWorld(0);
        float[] orange = {0.6f, 0.4f, 0.2f};
        ScanHighlight.set(Map.of(new BlockPos(0, 0, 0), orange, new BlockPos(1, 0, 0), orange));
        List<MeshData> drawn = Minecraft.getInstance().renderBuffers().bufferSource().drawn;
        // The shared buffer source records each mesh it draws; clearing it first isolates this
        // test's output.
        drawn.clear();
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_SKY, new Camera(new Vec3(10, 0, 0))));
        assertTrue(drawn.isEmpty());
        // Only this stage produces the outline mesh.
        NeoForge.EVENT_BUS.post(new RenderLevelStageEvent(RenderLevelStageEvent.Stage.AFTER_ENTITIES, new Camera(new Vec3(10, 0, 0))));

        // A 2x1x1 box: 4 long edges of two segments each and 4 short edges at each end.
        List<float[]> vertices = drawn.get(0).vertices();
        // 4 × 2 + 4 × 2 = 16 segments of two vertices each make 32.
        assertEquals(32, vertices.size());
        // Vertices come in pairs, one pair per line segment.
        for (int i = 0; i < vertices.size(); i += 2) {
            float[] a = vertices.get(i), b = vertices.get(i + 1);
            // Camera-relative: the box spans x -10..-8, and no edge lies on the shared face x = -9.
            assertTrue(a[0] >= -10 && b[0] <= -8);
            assertFalse(a[0] == -9 && b[0] == -9);
            // Saturated 2.8x away from the grey average: (0.96, 0.4, 0).
            assertArrayEquals(new float[]{244, 102, 0, 255}, new float[]{a[3], a[4], a[5], a[6]});
        }
    }

    @Test
    void theHighlightedBlockUnderTheCrosshairIsNamed() {
        World world = newWorld(0);
        world.place(0, 64, 3, IRON_ORE);
        ScanHighlight.set(Map.of(new BlockPos(0, 64, 3), new float[]{1, 1, 1}, new BlockPos(5, 64, 5), new float[]{1, 1, 1}));
        world.player().setPos(0.5, 64, 0.5);
        // Pitched down 20.5 degrees, the view from (0.5, 64, 0.5) meets the ore block at z 3.
        world.player().setXRot(20.5f);
        GuiGraphics gui = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        // The name is drawn as the block's translation key.
        assertEquals(List.of("block.minecraft.iron_ore"), gui.drawnText);

        // Turned to yaw 90, the crosshair meets neither highlighted block, so nothing is drawn
        // even though both stay highlighted.
        world.player().setYRot(90f);
        gui = new GuiGraphics();
        NeoForge.EVENT_BUS.post(new RenderGuiEvent.Post(gui));
        assertTrue(gui.drawnText.isEmpty());
    }
}
