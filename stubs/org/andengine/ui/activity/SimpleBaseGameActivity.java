// Stand-in for AndEngine (not served here): plain Java, no OpenGL.
package org.andengine.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import org.andengine.engine.Engine;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.opengl.view.RenderSurfaceView;

public abstract class SimpleBaseGameActivity extends FragmentActivity {
    protected Engine mEngine;
    protected RenderSurfaceView mRenderSurfaceView;
    public abstract EngineOptions onCreateEngineOptions();
    protected abstract void onCreateResources();
    protected abstract Scene onCreateScene();
    /**
     * Empty here; AndEngine's default sets up the render view.
     */
    protected void onSetContentView() {}
    public Engine getEngine() { return mEngine; }
    @Override
    protected void onCreate(Bundle state) {
        super.onCreate(state);
        mEngine = new Engine(onCreateEngineOptions());
        onSetContentView();
        onCreateResources();
        mEngine.setScene(onCreateScene());
    }
}
