// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.engine.camera.hud;

import org.andengine.entity.scene.Scene;

public class HUD extends Scene {}
