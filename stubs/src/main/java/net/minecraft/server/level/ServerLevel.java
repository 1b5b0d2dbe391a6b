// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): the server's level, with the biomes
// placed in it and its chunk generator's structures.
package net.minecraft.server.level;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.MappedRegistry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.biome.Biome;

public class ServerLevel extends Level {
    private final Map<BlockPos, Holder<Biome>> biomes = new LinkedHashMap<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();

    public ServerLevel() {
        super(false, null, new RegistryAccess(new MappedRegistry<>(Registries.BIOME), new MappedRegistry<>(Registries.STRUCTURE)));
    }

    /** Stand-in for world generation: a biome is found at this position. */
    public void placeBiome(BlockPos pos, Holder<Biome> biome) {
        biomes.put(pos, biome);
    }

    public ServerChunkCache getChunkSource() { return chunkSource; }

    /** The nearest placed biome that matches, within radius blocks horizontally, or null. */
    public Pair<BlockPos, Holder<Biome>> findClosestBiome3d(Predicate<Holder<Biome>> biomePredicate, BlockPos pos,
                                                            int radius, int horizontalStep, int verticalStep) {
        return nearest(biomes, biomePredicate, pos, radius);
    }

    public static <T> Pair<BlockPos, T> nearest(Map<BlockPos, T> placed, Predicate<T> wanted, BlockPos from, int radius) {
        Pair<BlockPos, T> best = null;
        double bestDistance = (double) radius * radius;
        for (Map.Entry<BlockPos, T> entry : placed.entrySet()) {
            double dx = entry.getKey().getX() - from.getX(), dz = entry.getKey().getZ() - from.getZ();
            if (wanted.test(entry.getValue()) && dx * dx + dz * dz <= bestDistance) {
                bestDistance = dx * dx + dz * dz;
                best = Pair.of(entry.getKey(), entry.getValue());
            }
        }
        return best;
    }
}
