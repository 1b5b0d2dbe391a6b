// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): built vertices, ready to draw.
package com.mojang.blaze3d.vertex;

import java.util.List;

public record MeshData(VertexFormat.Mode mode, List<float[]> vertices) {
}
