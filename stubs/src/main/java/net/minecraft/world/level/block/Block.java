// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a block type.
package net.minecraft.world.level.block;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public class Block extends BlockBehaviour implements ItemLike {
    private final BlockState defaultBlockState = new BlockState(this);

    /**
     * Properties are ignored here; the game's Block takes its hardness, sounds and other behaviour
     * from them.
     */
    public Block(BlockBehaviour.Properties properties) {
    }

    public final BlockState defaultBlockState() { return defaultBlockState; }

    public String getDescriptionId() {
        ResourceLocation id = BuiltInRegistries.BLOCK.getKey(this);
        return "block." + id.getNamespace() + "." + id.getPath().replace('/', '.');
    }

    public MutableComponent getName() { return Component.translatable(getDescriptionId()); }

    /** The stand-in registers no block items. */
    @Override public Item asItem() { return Items.AIR; }
}
