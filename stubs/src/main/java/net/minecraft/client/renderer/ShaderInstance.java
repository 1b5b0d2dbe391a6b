// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): there is no renderer, so no shader.
package net.minecraft.client.renderer;

public class ShaderInstance {
}
