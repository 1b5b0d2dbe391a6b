// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a sprite that fills its own atlas.
package net.minecraft.client.renderer.texture;

public class TextureAtlasSprite {
    private final SpriteContents contents;

    public TextureAtlasSprite(SpriteContents contents) {
        this.contents = contents;
    }

    public SpriteContents contents() { return contents; }
    public float getU0() { return 0f; }
    public float getU1() { return 1f; }
    public float getV0() { return 0f; }
    public float getV1() { return 1f; }
}
