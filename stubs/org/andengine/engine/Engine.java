// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.engine;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;

public class Engine {
    private final EngineOptions options;
    private Scene scene;
    public Engine(EngineOptions options) { this.options = options; }
    public EngineOptions getEngineOptions() { return options; }
    public Camera getCamera() { return options.getCamera(); }
    public void setScene(Scene scene) { this.scene = scene; }
    public Scene getScene() { return scene; }
}
