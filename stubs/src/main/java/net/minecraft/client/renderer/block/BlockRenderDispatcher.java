// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): no models are baked; a block's model
// has the particle sprite its default block model names, <namespace>:block/<path>.
package net.minecraft.client.renderer.block;

import net.minecraft.client.renderer.texture.SpriteContents;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.client.resources.model.BakedModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    public BakedModel getBlockModel(BlockState state) {
        TextureAtlasSprite particle = new TextureAtlasSprite(new SpriteContents(
                BuiltInRegistries.BLOCK.getKey(state.getBlock()).withPath(path -> "block/" + path)));
        return () -> particle;
    }
}
