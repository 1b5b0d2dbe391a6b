// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): block states by position (air
// elsewhere), the fluids they hold, sounds and the level's registries.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.FluidState;

public abstract class Level {
    private final boolean isClientSide;
    private final Map<BlockPos, BlockState> blocks;
    private final RegistryAccess registryAccess;
    /** Stand-in for the sound engine: every sound played here. */
    public final List<SoundEvent> playedSounds = new ArrayList<>();

    /** A client level shares the blocks of the server level it mirrors, as the chunk sync would keep them. */
    protected Level(boolean isClientSide, Level mirrored, RegistryAccess registryAccess) {
        this.isClientSide = isClientSide;
        this.blocks = mirrored == null ? new HashMap<>() : mirrored.blocks;
        this.registryAccess = registryAccess;
    }

    public boolean isClientSide() { return isClientSide; }
    public RegistryAccess registryAccess() { return registryAccess; }

    public BlockState getBlockState(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        blocks.put(pos.immutable(), state);
        return true;
    }

    public FluidState getFluidState(BlockPos pos) { return getBlockState(pos).getFluidState(); }

    public void playSound(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }
}
