// Stand-in for NeoForge 21.1 (stubs/, not the real class): posted on the game bus at each stage of
// drawing the level.
package net.neoforged.neoforge.client.event;

import net.minecraft.client.Camera;
import net.neoforged.bus.api.Event;

public class RenderLevelStageEvent extends Event {
    private final Stage stage;
    private final Camera camera;

    public RenderLevelStageEvent(Stage stage, Camera camera) {
        this.stage = stage;
        this.camera = camera;
    }

    public Stage getStage() { return stage; }
    public Camera getCamera() { return camera; }

    public static class Stage {
        public static final Stage AFTER_SKY = new Stage();
        public static final Stage AFTER_ENTITIES = new Stage();

        private Stage() {
        }
    }
}
