// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): nothing is generated; the structures
// placed in the world are searched for the nearest one.
package net.minecraft.world.level.chunk;

import com.mojang.datafixers.util.Pair;
import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.core.HolderSet;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.levelgen.structure.Structure;

public class ChunkGenerator {
    private final Map<BlockPos, Holder<Structure>> structureStarts = new LinkedHashMap<>();

    /** Stand-in for world generation: places a structure's start. */
    public void placeStructure(BlockPos start, Holder<Structure> structure) {
        structureStarts.put(start, structure);
    }

    /** The nearest start of one of the structures within searchRadius chunks, or null. */
    public Pair<BlockPos, Holder<Structure>> findNearestMapStructure(ServerLevel level, HolderSet<Structure> structures,
                                                                      BlockPos pos, int searchRadius, boolean skipKnownStructures) {
        return ServerLevel.nearest(structureStarts, structures::contains, pos, searchRadius * 16);
    }
}
