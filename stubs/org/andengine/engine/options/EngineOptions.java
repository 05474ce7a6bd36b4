// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.engine.options;

import org.andengine.engine.camera.Camera;
import org.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;

public class EngineOptions {
    private final ScreenOrientation orientation;
    private final Camera camera;
    private final AudioOptions audio = new AudioOptions();
    private final TouchOptions touch = new TouchOptions();
    private final RenderOptions render = new RenderOptions();
    /**
     * Fullscreen flag and resolution policy are ignored here; the real class stores both.
     */
    public EngineOptions(boolean fullscreen, ScreenOrientation orientation, RatioResolutionPolicy p, Camera camera) {
        this.orientation = orientation;
        this.camera = camera;
    }
    public Camera getCamera() { return camera; }
    public ScreenOrientation getScreenOrientation() { return orientation; }
    public AudioOptions getAudioOptions() { return audio; }
    public TouchOptions getTouchOptions() { return touch; }
    public RenderOptions getRenderOptions() { return render; }
}
