// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.engine.options;

public class TouchOptions {
    private boolean multiTouch;
    public TouchOptions setNeedsMultiTouch(boolean b) { multiTouch = b; return this; }
    public boolean needsMultiTouch() { return multiTouch; }
}
