// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.opengl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import org.andengine.engine.Engine;
import org.andengine.ui.activity.SimpleBaseGameActivity;

public class RenderSurfaceView extends View {
    private Engine engine;
    public RenderSurfaceView(Context c) { super(c); }
    public RenderSurfaceView(Context c, AttributeSet a) { super(c, a); }
    /**
     * Only keeps the engine; AndEngine also sets a renderer.
     */
    public void setRenderer(Engine engine, SimpleBaseGameActivity listener) { this.engine = engine; }
    public Engine getEngine() { return engine; }
}
