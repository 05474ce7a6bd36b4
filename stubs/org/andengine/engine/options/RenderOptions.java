// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.engine.options;

public class RenderOptions {
    public RenderOptions setMultiSampling(boolean b) { return this; }
}
