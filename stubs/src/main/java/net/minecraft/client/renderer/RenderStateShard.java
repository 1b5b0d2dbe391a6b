// Stand-in for Minecraft 1.21.1 (stubs/, not the real class): named pieces of render state (there is
// no renderer to apply them).
package net.minecraft.client.renderer;

import java.util.OptionalDouble;
import java.util.function.Supplier;

public abstract class RenderStateShard {
    protected static final ShaderStateShard RENDERTYPE_LINES_SHADER = new ShaderStateShard(GameRenderer::getRendertypeLinesShader);
    protected static final DepthTestStateShard NO_DEPTH_TEST = new DepthTestStateShard("always", 519);
    protected final String name;

    /**
     * Both runnables are dropped here, so a shard never changes any render state, while the game
     * runs them before and after each draw.
     */
    public RenderStateShard(String name, Runnable setupState, Runnable clearState) {
        this.name = name;
    }

    @Override public String toString() { return name; }

    public static class ShaderStateShard extends RenderStateShard {
        public ShaderStateShard(Supplier<ShaderInstance> shader) { super("shader", () -> { }, () -> { }); }
    }

    public static class LineStateShard extends RenderStateShard {
        public LineStateShard(OptionalDouble width) { super("line_width", () -> { }, () -> { }); }
    }

    public static class DepthTestStateShard extends RenderStateShard {
        public DepthTestStateShard(String functionName, int depthFunction) { super("depth_test_" + functionName, () -> { }, () -> { }); }
    }
}
