// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.engine.camera;

import org.andengine.engine.camera.hud.HUD;

public class Camera {
    private final float w, h;
    public Camera(float x, float y, float width, float height) { w = width; h = height; }
    public float getWidth() { return w; }
    public float getHeight() { return h; }
    /**
     * Drops the HUD; a real Camera keeps it.
     */
    public void setHUD(HUD hud) {}
}
