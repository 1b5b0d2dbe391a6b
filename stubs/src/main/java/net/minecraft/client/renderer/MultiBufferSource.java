// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): one buffer per render type; endBatch
// keeps what it would draw.
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.BufferBuilder;
import com.mojang.blaze3d.vertex.MeshData;
import com.mojang.blaze3d.vertex.VertexConsumer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface MultiBufferSource {
    VertexConsumer getBuffer(RenderType renderType);

    class BufferSource implements MultiBufferSource {
        private final Map<RenderType, BufferBuilder> building = new HashMap<>();
        /** Stand-in for the draw calls: every batch ended, in order. */
        public final List<MeshData> drawn = new ArrayList<>();

        @Override public VertexConsumer getBuffer(RenderType renderType) {
            return building.computeIfAbsent(renderType, t -> new BufferBuilder(t.mode(), t.format()));
        }

        public void endBatch(RenderType renderType) {
            BufferBuilder builder = building.remove(renderType);
            MeshData mesh = builder == null ? null : builder.build();
            if (mesh != null) drawn.add(mesh);
        }
    }
}
