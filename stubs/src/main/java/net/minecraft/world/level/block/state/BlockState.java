// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a block's state (the stand-in's blocks
// have one state each).
package net.minecraft.world.level.block.state;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.FluidState;

public class BlockState {
    private final Block block;

    public BlockState(Block block) {
        this.block = block;
    }

    public Block getBlock() { return block; }

    public boolean is(TagKey<Block> tag) {
        return ((MappedRegistry<Block>) BuiltInRegistries.BLOCK).isInTag(tag, block);
    }

    public FluidState getFluidState() { return block.getFluidState(this); }
}
