// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): there is no renderer, so the render
// state calls do nothing.
package com.mojang.blaze3d.systems;

import java.util.function.Supplier;
import net.minecraft.client.renderer.ShaderInstance;
import net.minecraft.resources.ResourceLocation;

public class RenderSystem {
    public static void setShader(Supplier<ShaderInstance> shader) { }
    public static void setShaderTexture(int unit, ResourceLocation texture) { }
    public static void enableBlend() { }
    public static void disableBlend() { }
    public static void defaultBlendFunc() { }
}
