// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
    public RatioResolutionPolicy(float widthRatio, float heightRatio) {}
}
