// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): records each vertex as
// {x, y, z, r, g, b, a, u, v, nx, ny, nz}, colours in 0..255.
package com.mojang.blaze3d.vertex;

import java.util.ArrayList;
import java.util.List;

public class BufferBuilder implements VertexConsumer {
    private final VertexFormat.Mode mode;
    private final List<float[]> vertices = new ArrayList<>();

    /**
     * The format is ignored here, unlike Minecraft, whose builder packs each vertex by it. In this
     * stub every vertex is twelve floats, with defaults for unset attributes.
     */
    public BufferBuilder(VertexFormat.Mode mode, VertexFormat format) {
        this.mode = mode;
    }

    private float[] last() { return vertices.get(vertices.size() - 1); }

    @Override public VertexConsumer addVertex(float x, float y, float z) {
        vertices.add(new float[]{x, y, z, 255, 255, 255, 255, 0, 0, 0, 0, 0});
        return this;
    }

    @Override public VertexConsumer setColor(int red, int green, int blue, int alpha) {
        float[] v = last();
        v[3] = red; v[4] = green; v[5] = blue; v[6] = alpha;
        return this;
    }

    @Override public VertexConsumer setUv(float u, float v) {
        last()[7] = u;
        last()[8] = v;
        return this;
    }

    @Override public VertexConsumer setNormal(float x, float y, float z) {
        float[] v = last();
        v[9] = x; v[10] = y; v[11] = z;
        return this;
    }

    public MeshData build() { return vertices.isEmpty() ? null : new MeshData(mode, List.copyOf(vertices)); }

    public MeshData buildOrThrow() {
        MeshData mesh = build();
        if (mesh == null) throw new IllegalStateException("BufferBuilder was empty");
        return mesh;
    }
}
