// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.engine.options;

public class AudioOptions {
    public AudioOptions setNeedsSound(boolean b) { return this; }
    public AudioOptions setNeedsMusic(boolean b) { return this; }
}
