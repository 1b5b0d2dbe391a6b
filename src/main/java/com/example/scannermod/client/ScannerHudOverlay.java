/*
 * Draws a centred panel near the bottom of the screen describing the scanner target: its type and
 * name, then either coordinates and distance or a not-found line. The public static fields are its
 * only state; ClientEventHandlers sets them each client tick and calls render after the GUI is
 * drawn. All drawing happens in a pose scaled to half size, so every layout value is in small
 * pixels.
 */
package com.example.scannermod.client;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;

/**
 * HUD overlay showing the scanner's current target.
 * Size 0.5x via pose().scale.
 */
public class ScannerHudOverlay {

    /**
     * These defaults hold until a tick with a located target overwrites them.
     */
    public static boolean visible = false;
    public static boolean found = false;
    public static String targetType = "Biome";
    public static String targetName = "";
    public static int targetX = 0, targetZ = 0;
    public static int currentDist = 0;

    private static final int COL_LABEL     = 0xFFFFFF;
    private static final int COL_VALUE     = 0xAAAAAA;
    private static final int COL_NOT_FOUND = 0xFF5555;

    // Fixed spacing (small text pixels)
    private static final int LINE_GAP    = 1;
    private static final int SECTION_GAP = 3;
    private static final int PAD         = 5;

    public static void render(GuiGraphics guiGraphics, int screenWidth, int screenHeight) {
        if (!visible) return;
        Minecraft mc = Minecraft.getInstance();
        // The panel is hidden while any screen is open.
        if (mc.screen != null) return;

        Font font = mc.font;
        int lh = font.lineHeight;
        String coordStr    = found ? (targetX + ", " + targetZ) : "";
        String distStr     = found ? (currentDist + " blocks") : "";
        String notFoundStr = "Not found within 6400 blocks";

        // ── measure content width (small px) ─────────────────────────────────
        int contentW = Math.max(font.width(bold(targetType)), font.width(targetName));
        if (found) {
            contentW = Math.max(contentW, font.width(bold("Coordinates")));
            contentW = Math.max(contentW, font.width(coordStr));
            contentW = Math.max(contentW, font.width(bold("Distance")));
            contentW = Math.max(contentW, font.width(distStr));
        } else {
            contentW = Math.max(contentW, font.width(notFoundStr));
        }

        // Number of lines depends on found state
        int numLines = found ? 6 : 3;
        // The height is the line count plus the gaps the drawing code adds. Found has 6 lines, 5
        // line gaps and 2 section gaps; not found has 3 lines, 2 line gaps and 1 section gap. With
        // a 9-pixel line height, the found box is 54 + 5 + 6 = 65.
        int boxH = numLines * lh + (found ? 5 * LINE_GAP + 2 * SECTION_GAP : 2 * LINE_GAP + SECTION_GAP);

        // ── everything drawn small: scale the pose ────────────────────────────
        guiGraphics.pose().pushPose();
        guiGraphics.pose().scale(0.5f, 0.5f, 1f);

        // Inside the halved pose, the full GUI width lands at the screen centre and GUI positions
        // are doubled. For example, on a 270 px tall GUI, bottomS is (270 − 26) × 2 = 488.
        int cxS      = screenWidth;
        int bottomS  = (screenHeight - 26) * 2;  // box bottom 26 GUI px above the screen bottom
        int topS     = bottomS - boxH - PAD * 2; // top edge = bottom - height
        int startYS  = topS + PAD;

        guiGraphics.fill(cxS - contentW / 2 - PAD, topS,
                         cxS + contentW / 2 + PAD, bottomS, 0x88000000);

        int y = startYS;
        // Each step of y must match the gap sum used for boxH, or the text drifts against the
        // panel.
        label(guiGraphics, font, targetType, cxS, y); y += lh + LINE_GAP;
        value(guiGraphics, font, targetName, cxS, y, COL_VALUE); y += lh;

        // Coordinates + Distance only when found; otherwise a not-found line
        if (found) {
            y += SECTION_GAP + LINE_GAP;
            label(guiGraphics, font, "Coordinates", cxS, y); y += lh + LINE_GAP;
            value(guiGraphics, font, coordStr, cxS, y, COL_VALUE); y += lh + SECTION_GAP + LINE_GAP;
            label(guiGraphics, font, "Distance", cxS, y); y += lh + LINE_GAP;
            value(guiGraphics, font, distStr, cxS, y, COL_VALUE);
        } else {
            y += SECTION_GAP + LINE_GAP;
            value(guiGraphics, font, notFoundStr, cxS, y, COL_NOT_FOUND);
        }

        guiGraphics.pose().popPose();
    }

    private static void label(GuiGraphics g, Font font, String text, int x, int y) {
        g.drawCenteredString(font, bold(text), x, y, COL_LABEL);
    }

    // Labels are drawn bold, so they are measured in bold too.
    private static Component bold(String text) {
        return Component.literal(text).withStyle(s -> s.withBold(true));
    }

    private static void value(GuiGraphics g, Font font, String text, int x, int y, int color) {
        g.drawCenteredString(font, text, x, y, color);
    }
}
