// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): a vertex format, draw mode and render
// state (create is public, as NeoForge's access transformer makes it).
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.VertexFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class RenderType extends RenderStateShard {
    private final VertexFormat format;
    private final VertexFormat.Mode mode;

    public RenderType(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                      boolean affectsCrumbling, boolean sortOnUpload, Runnable setupState, Runnable clearState) {
        super(name, setupState, clearState);
        this.format = format;
        this.mode = mode;
    }

    public VertexFormat format() { return format; }
    public VertexFormat.Mode mode() { return mode; }

    public static RenderType create(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                                    boolean affectsCrumbling, boolean sortOnUpload, CompositeState state) {
        // The shard list is appended to the name here, and bufferSize, affectsCrumbling and
        // sortOnUpload are dropped, while the game keeps the name as given and uses these values.
        return new RenderType(name + state.states, format, mode, bufferSize, affectsCrumbling, sortOnUpload, () -> { }, () -> { }) { };
    }

    public static final class CompositeState {
        private final List<RenderStateShard> states;

        private CompositeState(List<RenderStateShard> states) {
            this.states = states;
        }

        public static CompositeStateBuilder builder() { return new CompositeStateBuilder(); }

        public static class CompositeStateBuilder {
            private final List<RenderStateShard> states = new ArrayList<>();

            public CompositeStateBuilder setShaderState(ShaderStateShard state) { states.add(state); return this; }
            public CompositeStateBuilder setLineState(LineStateShard state) { states.add(state); return this; }
            public CompositeStateBuilder setDepthTestState(DepthTestStateShard state) { states.add(state); return this; }
            public CompositeState createCompositeState(boolean outline) { return new CompositeState(List.copyOf(states)); }
        }
    }
}
