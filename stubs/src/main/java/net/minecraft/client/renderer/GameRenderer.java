// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): there is no renderer, so no shader is
// loaded.
package net.minecraft.client.renderer;

public class GameRenderer {
    public static ShaderInstance getPositionTexColorShader() { return null; }
    public static ShaderInstance getRendertypeLinesShader() { return null; }
}
