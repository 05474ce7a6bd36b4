// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.entity.scene;

public class Scene {
    private boolean bindingOnActionDown, frontToBack;
    public void setTouchAreaBindingOnActionDownEnabled(boolean b) { bindingOnActionDown = b; }
    public void setOnAreaTouchTraversalFrontToBack() { frontToBack = true; }
    public boolean isTouchAreaBindingOnActionDownEnabled() { return bindingOnActionDown; }
}
