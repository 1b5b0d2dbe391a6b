// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): there is no renderer, so nothing is
// uploaded.
package com.mojang.blaze3d.vertex;

public class BufferUploader {
    public static void drawWithShader(MeshData meshData) {
    }
}
