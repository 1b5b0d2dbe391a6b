package com.example.scannermod.client;

import com.mojang.blaze3d.vertex.DefaultVertexFormat;
import com.mojang.blaze3d.vertex.VertexFormat;

import java.util.OptionalDouble;

import net.minecraft.client.renderer.RenderType;

public class ScannerRenderTypes extends RenderType {

    /**
     * Lines with position, colour and normal, drawn without a depth test so the outlines show
     * through the blocks in front of them.
     */
    public static final RenderType SCANNER_LINES = create("sonar_scanner_lines",
        DefaultVertexFormat.POSITION_COLOR_NORMAL, VertexFormat.Mode.LINES, 256, false, false,
        RenderType.CompositeState.builder()
            .setShaderState(RENDERTYPE_LINES_SHADER)
            .setLineState(new LineStateShard(OptionalDouble.of(2.0)))
            .setDepthTestState(NO_DEPTH_TEST)
            .createCompositeState(false));

    // Never constructed: extending RenderType only gives access to its protected state shards.
    private ScannerRenderTypes(String name, VertexFormat format, VertexFormat.Mode mode, int bufferSize,
                               boolean affectsCrumbling, boolean sortOnUpload, Runnable setup, Runnable clear) {
        super(name, format, mode, bufferSize, affectsCrumbling, sortOnUpload, setup, clear);
    }
}
