package com.example.scannermod.client;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.Resource;
import net.minecraft.world.level.block.Block;

/**
 * Takes an ore's colour from its texture: the opaque pixels of the block's particle sprite that
 * stand out from the stone ground around them.
 */
public class OreColorDetector {

    private static final float[] NEUTRAL_GREY = {0.6f, 0.6f, 0.6f};
    // A pixel further than this from the texture's average colour (0–255 per channel) counts as ore.
    private static final int STAND_OUT_DISTANCE = 48;

    private static final Map<Block, float[]> CACHE = new ConcurrentHashMap<>();

    /** Returns 0..1 rgb, worked out once per block; neutral grey when there is no texture. */
    public static float[] detect(Block block) {
        return CACHE.computeIfAbsent(block, OreColorDetector::fromTexture);
    }

    private static float[] fromTexture(Block block) {
        Minecraft mc = Minecraft.getInstance();
        ResourceLocation sprite = mc.getBlockRenderer().getBlockModel(block.defaultBlockState())
                .getParticleIcon().contents().name();
        Optional<Resource> texture = mc.getResourceManager().getResource(sprite.withPath(p -> "textures/" + p + ".png"));
        if (texture.isEmpty()) return NEUTRAL_GREY;
        try (InputStream in = texture.get().open(); NativeImage image = NativeImage.read(in)) {
            long[] all = new long[4];
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    add(all, image.getPixelRGBA(x, y), null);
                }
            }
            if (all[3] == 0) return NEUTRAL_GREY;
            long[] ground = {all[0] / all[3], all[1] / all[3], all[2] / all[3]};
            long[] ore = new long[4];
            for (int x = 0; x < image.getWidth(); x++) {
                for (int y = 0; y < image.getHeight(); y++) {
                    add(ore, image.getPixelRGBA(x, y), ground);
                }
            }
            // A texture with nothing standing out is all one colour, so its average is the colour.
            long[] sum = ore[3] > 0 ? ore : all;
            return new float[]{sum[0] / (255f * sum[3]), sum[1] / (255f * sum[3]), sum[2] / (255f * sum[3])};
        } catch (IOException e) {
            return NEUTRAL_GREY;
        }
    }

    /**
     * Adds an opaque pixel (packed ABGR) to the rgb sums and count, or, with a ground colour, only a
     * pixel that stands out from it.
     */
    private static void add(long[] sum, int abgr, long[] ground) {
        if ((abgr >>> 24) < 128) return;
        int r = abgr & 0xFF, g = (abgr >> 8) & 0xFF, b = (abgr >> 16) & 0xFF;
        if (ground != null) {
            long dr = r - ground[0], dg = g - ground[1], db = b - ground[2];
            if (dr * dr + dg * dg + db * db <= STAND_OUT_DISTANCE * STAND_OUT_DISTANCE) return;
        }
        sum[0] += r;
        sum[1] += g;
        sum[2] += b;
        sum[3]++;
    }
}
