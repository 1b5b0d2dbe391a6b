/*
 * Draws client-side scanner feedback. After entities render, highlighted blocks are grouped by
 * exact color and each group is outlined along its outer edges. After the GUI renders, the HUD
 * overlay is drawn, and the name of the highlighted block the player looks at is shown below the
 * screen centre. Each client tick rebuilds the overlay's static fields from the first held scanner
 * whose custom data holds a located target. The highlight map is only read here; the overlay
 * fields are written by the tick handler and read by the GUI handler.
 */
package com.example.scannermod.client;

import com.example.scannermod.ScannerMod;
import com.example.scannermod.item.ScannerItem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.BlockPos;
import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.client.event.ClientTickEvent;
import net.neoforged.neoforge.client.event.RenderGuiEvent;
import net.neoforged.neoforge.client.event.RenderLevelStageEvent;

@EventBusSubscriber(modid = ScannerMod.MODID, value = Dist.CLIENT, bus = EventBusSubscriber.Bus.GAME)
public class ClientEventHandlers {

    @SubscribeEvent
    public static void onRenderLevel(RenderLevelStageEvent event) {
        // The event fires for several stages, and only this one draws, so outlines are emitted
        // once per frame.
        if (event.getStage() != RenderLevelStageEvent.Stage.AFTER_ENTITIES) return;
        Map<BlockPos, float[]> highlighted = ScanHighlight.get();
        if (highlighted.isEmpty()) return;

        // A fresh PoseStack translated by the negated camera position turns world block
        // coordinates into camera-relative ones, so vertices can be given in raw block units.
        PoseStack poseStack = new PoseStack();
        Vec3 camPos = event.getCamera().getPosition();

        MultiBufferSource.BufferSource bufferSource = Minecraft.getInstance().renderBuffers().bufferSource();
        VertexConsumer lines = bufferSource.getBuffer(ScannerRenderTypes.SCANNER_LINES);
        poseStack.pushPose();
        poseStack.translate(-camPos.x, -camPos.y, -camPos.z);

        // Bucketing by identical color lets touching blocks of one color share a single outline,
        // while neighbours of different colors each get their own. LinkedHashMap keeps the groups
        // in first-seen order.
        Map<String, Set<BlockPos>> groups = new LinkedHashMap<>();
        Map<String, float[]> groupColors = new LinkedHashMap<>();
        for (Map.Entry<BlockPos, float[]> entry : highlighted.entrySet()) {
            float[] c = entry.getValue();
            String key = colorKey(c);
            groups.computeIfAbsent(key, k -> new HashSet<>()).add(entry.getKey());
            groupColors.put(key, c);
        }

        for (Map.Entry<String, Set<BlockPos>> groupEntry : groups.entrySet()) {
            float[] c = groupColors.get(groupEntry.getKey());
            // Each channel is pushed away from the grey average by a factor of 2.8 and clamped to
            // 0..1. Example: (0.6, 0.4, 0.2) has average 0.4, giving r = 0.4 + 0.2 × 2.8 = 0.96, g
            // = 0.4, and b = 0.4 − 0.56 = −0.16, clamped to 0.
            float avg = (c[0] + c[1] + c[2]) / 3f;
            float sat = 2.8f;
            float r = Math.max(0, Math.min(1, avg + (c[0] - avg) * sat));
            float g = Math.max(0, Math.min(1, avg + (c[1] - avg) * sat));
            float b = Math.max(0, Math.min(1, avg + (c[2] - avg) * sat));
            renderGroupOutline(poseStack, lines, groupEntry.getValue(), r, g, b);
        }

        poseStack.popPose();
        // Ending the batch for this render type right away submits the lines during this stage
        // instead of leaving them in the shared buffer.
        bufferSource.endBatch(ScannerRenderTypes.SCANNER_LINES);
    }

    @SubscribeEvent
    public static void onRenderGui(RenderGuiEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // The overlay is drawn before any early return, so it shows even when nothing is
        // highlighted.
        ScannerHudOverlay.render(event.getGuiGraphics(), mc.getWindow().getGuiScaledWidth(), mc.getWindow().getGuiScaledHeight());
        Map<BlockPos, float[]> highlighted = ScanHighlight.get();
        if (highlighted.isEmpty() || mc.player == null || mc.level == null) return;

        // Ray-cast to find which highlighted block the player is looking at
        BlockPos hitPos = raycastHighlighted(mc, highlighted, 128.0);
        // No highlighted block within 128 blocks along the look direction means no label.
        if (hitPos == null) return;

        // The name comes from the block currently in the world at that position, which can differ
        // from the one that was highlighted if the block has since changed.
        Component name = mc.level.getBlockState(hitPos).getBlock().getName();
        Font font = mc.font;
        int sw = mc.getWindow().getGuiScaledWidth();
        int sh = mc.getWindow().getGuiScaledHeight();

        // The name is drawn at 65% size, centred horizontally and 14 GUI pixels below the screen
        // middle, over a half-transparent black box padded 4 px to the sides and 2 px above and
        // below. Example: a 60 px wide name gives displayW 39, so on a 480 px wide screen it
        // starts at x = 220.5.
        float scale = 0.65f;
        float displayW = font.width(name) * scale;
        float screenX = (sw - displayW) / 2f;
        float screenY = sh / 2f + 14;

        GuiGraphics gui = event.getGuiGraphics();
        gui.fill((int) screenX - 4, (int) screenY - 2,
            (int) (screenX + displayW) + 4, (int) (screenY + font.lineHeight * scale) + 2, 0x80000000);
        gui.pose().pushPose();
        gui.pose().translate(screenX, screenY, 0);
        gui.pose().scale(scale, scale, 1f);
        gui.drawString(font, name, 0, 0, 0xFFFFFFFF, false);
        gui.pose().popPose();
    }

    /**
     * The HUD overlay shows while a held scanner has a located target; the distance follows the
     * player every tick.
     */
    @SubscribeEvent
    public static void onClientTick(ClientTickEvent.Post event) {
        Minecraft mc = Minecraft.getInstance();
        // Clearing visible first keeps the overlay hidden unless a held scanner qualifies this
        // tick. The main hand is checked before the off hand, and the first match wins.
        ScannerHudOverlay.visible = false;
        if (mc.player == null) return;
        for (InteractionHand hand : InteractionHand.values()) {
            ItemStack stack = mc.player.getItemInHand(hand);
            CustomData data = stack.get(DataComponents.CUSTOM_DATA);
            if (!(stack.getItem() instanceof ScannerItem) || data == null) continue;
            CompoundTag tag = data.copyTag();
            // Only a tag with locateName counts as a target; the other keys read as empty, false
            // or 0 when absent.
            if (!tag.contains("locateName")) continue;
            ScannerHudOverlay.visible = true;
            ScannerHudOverlay.targetType = tag.getString("locateType");
            ScannerHudOverlay.targetName = tag.getString("locateName");
            ScannerHudOverlay.found = tag.getBoolean("locateFound");
            ScannerHudOverlay.targetX = tag.getInt("locateX");
            ScannerHudOverlay.targetZ = tag.getInt("locateZ");
            // The distance is horizontal only (X and Z), rounded to whole blocks, and is
            // recomputed every tick from the player's position. Example: a target 300 blocks away
            // on X and 400 on Z gives 500.
            double dx = ScannerHudOverlay.targetX - mc.player.getX(), dz = ScannerHudOverlay.targetZ - mc.player.getZ();
            ScannerHudOverlay.currentDist = (int) Math.round(Math.sqrt(dx * dx + dz * dz));
            return;
        }
    }

    /** Returns the closest highlighted BlockPos hit by the player's look ray, or null. */
    private static BlockPos raycastHighlighted(Minecraft mc, Map<BlockPos, float[]> highlighted, double maxDist) {
        // The ray runs maxDist blocks from the eyes along the look vector. Each highlighted
        // block's unit box is clipped against it, and the smallest squared distance to an entry
        // point wins, so a highlighted block behind another one is not picked. Blocks that are not
        // highlighted do not stop the ray.
        Vec3 eye = mc.player.getEyePosition(1f);
        Vec3 end = eye.add(mc.player.getLookAngle().scale(maxDist));
        BlockPos nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (BlockPos pos : highlighted.keySet()) {
            Optional<Vec3> hit = new AABB(pos).clip(eye, end);
            if (hit.isPresent()) {
                double d = hit.get().distanceToSqr(eye);
                if (d < nearestDist) { nearestDist = d; nearest = pos; }
            }
        }
        return nearest;
    }

    private static String colorKey(float[] c) {
        // Raw float bits make the key exact: colors group together only when all three components
        // are bit-identical, and any entry past index 2 is ignored.
        return Float.floatToRawIntBits(c[0]) + "," + Float.floatToRawIntBits(c[1]) + "," + Float.floatToRawIntBits(c[2]);
    }

    private static void renderGroupOutline(PoseStack ps, VertexConsumer vc, Set<BlockPos> group,
                                           float r, float g, float b) {
        // drawn records each edge already examined, keyed by axis and lower corner, so an edge
        // shared by neighbouring cells is tested and drawn at most once.
        Set<String> drawn = new HashSet<>();

        for (BlockPos pos : group) {
            // Each cell offers its twelve edges, and whether an edge is drawn depends only on the
            // group, not on which cell reached it first.
            int x = pos.getX(), y = pos.getY(), z = pos.getZ();

            // 4 Y-axis edges at each corner of this unit cell
            tryYEdge(ps, vc, group, drawn, x,   y, z,   r, g, b);
            tryYEdge(ps, vc, group, drawn, x+1, y, z,   r, g, b);
            tryYEdge(ps, vc, group, drawn, x,   y, z+1, r, g, b);
            tryYEdge(ps, vc, group, drawn, x+1, y, z+1, r, g, b);

            // 4 X-axis edges at each corner of this unit cell
            tryXEdge(ps, vc, group, drawn, x, y,   z,   r, g, b);
            tryXEdge(ps, vc, group, drawn, x, y+1, z,   r, g, b);
            tryXEdge(ps, vc, group, drawn, x, y,   z+1, r, g, b);
            tryXEdge(ps, vc, group, drawn, x, y+1, z+1, r, g, b);

            // 4 Z-axis edges at each corner of this unit cell
            tryZEdge(ps, vc, group, drawn, x,   y,   z, r, g, b);
            tryZEdge(ps, vc, group, drawn, x+1, y,   z, r, g, b);
            tryZEdge(ps, vc, group, drawn, x,   y+1, z, r, g, b);
            tryZEdge(ps, vc, group, drawn, x+1, y+1, z, r, g, b);
        }
    }

    // Try to draw a Y-axis edge at world grid position (cx, y, cz).
    // The edge is on the exterior boundary when an odd number of the
    // four cells surrounding it along the Y axis are in the group.
    private static void tryYEdge(PoseStack ps, VertexConsumer vc, Set<BlockPos> group, Set<String> drawn,
                                  int cx, int y, int cz, float r, float g, float b) {
        // drawn.add returns false for a key seen before. Example: a lone block has n = 1 at each
        // corner, so all twelve edges draw. Two same-colored blocks side by side give n = 2 on the
        // edges of the shared face, which are skipped, leaving one box around both. The inner
        // corner of an L shape has n = 3 and is drawn.
        if (!drawn.add("y:" + cx + "," + y + "," + cz)) return;
        int n = (group.contains(new BlockPos(cx-1, y, cz-1)) ? 1 : 0)
              + (group.contains(new BlockPos(cx,   y, cz-1)) ? 1 : 0)
              + (group.contains(new BlockPos(cx-1, y, cz  )) ? 1 : 0)
              + (group.contains(new BlockPos(cx,   y, cz  )) ? 1 : 0);
        // The segment spans one block along Y, from y to y + 1 at that corner.
        if (n % 2 == 1) drawLine(ps, vc, cx, y, cz, cx, y+1, cz, r, g, b);
    }

    // Try to draw an X-axis edge at world grid position (x, cy, cz).
    private static void tryXEdge(PoseStack ps, VertexConsumer vc, Set<BlockPos> group, Set<String> drawn,
                                  int x, int cy, int cz, float r, float g, float b) {
        if (!drawn.add("x:" + x + "," + cy + "," + cz)) return;
        // The four cells sharing this X edge differ in Y and Z, and the same odd-count rule as
        // tryYEdge applies.
        int n = (group.contains(new BlockPos(x, cy-1, cz-1)) ? 1 : 0)
              + (group.contains(new BlockPos(x, cy,   cz-1)) ? 1 : 0)
              + (group.contains(new BlockPos(x, cy-1, cz  )) ? 1 : 0)
              + (group.contains(new BlockPos(x, cy,   cz  )) ? 1 : 0);
        if (n % 2 == 1) drawLine(ps, vc, x, cy, cz, x+1, cy, cz, r, g, b);
    }

    // Try to draw a Z-axis edge at world grid position (cx, cy, z).
    private static void tryZEdge(PoseStack ps, VertexConsumer vc, Set<BlockPos> group, Set<String> drawn,
                                  int cx, int cy, int z, float r, float g, float b) {
        if (!drawn.add("z:" + cx + "," + cy + "," + z)) return;
        // The four cells sharing this Z edge differ in X and Y, under the same odd-count rule.
        int n = (group.contains(new BlockPos(cx-1, cy-1, z)) ? 1 : 0)
              + (group.contains(new BlockPos(cx,   cy-1, z)) ? 1 : 0)
              + (group.contains(new BlockPos(cx-1, cy  , z)) ? 1 : 0)
              + (group.contains(new BlockPos(cx,   cy  , z)) ? 1 : 0);
        if (n % 2 == 1) drawLine(ps, vc, cx, cy, z, cx, cy, z+1, r, g, b);
    }

    // Emits one line segment with its normalized direction as the vertex normal
    private static void drawLine(PoseStack ps, VertexConsumer vc, double x1, double y1, double z1, double x2, double y2, double z2, float r, float g, float b) {
        PoseStack.Pose pose = ps.last();
        // The normal is the unit direction of the segment, for example (0, 1, 0) for a Y edge. A
        // zero-length segment is skipped, which also avoids dividing by zero.
        float dx = (float)(x2 - x1), dy = (float)(y2 - y1), dz = (float)(z2 - z1);
        float len = (float)Math.sqrt(dx*dx + dy*dy + dz*dz);
        if (len == 0) return;
        dx /= len; dy /= len; dz /= len;
        vc.addVertex(pose, (float)x1, (float)y1, (float)z1).setColor(r, g, b, 1f).setNormal(pose, dx, dy, dz);
        vc.addVertex(pose, (float)x2, (float)y2, (float)z2).setColor(r, g, b, 1f).setNormal(pose, dx, dy, dz);
    }

}
