/*
 * Base for AndEngine screens: it builds an empty main Scene, attaches a HUD to the camera when a
 * subclass has set one, records when the app was opened, and offers two bitmap steps for photos. A
 * decoded photo can pass through autoRotateBitmap with its file path, so its pixels match the EXIF
 * orientation, and then through cropCenterBitmap to get a centred square. Both steps return null
 * for a null bitmap.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.ExifInterface;

import com.dorleto.videomakerphotowithsong.AppConst;

import java.io.IOException;

import mylibsutil.util.L;
import mylibsutil.util.SharePrefUtils;

import org.andengine.engine.camera.hud.HUD;
import org.andengine.engine.options.EngineOptions;
import org.andengine.entity.scene.Scene;
import org.andengine.ui.activity.SimpleBaseGameActivity;

/**
 * The AndEngine base of the menu: keeps the engine options, the HUD and the main scene, and the
 * bitmap helpers used when photos are scaled.
 */
public abstract class BaseActivityAndengine extends SimpleBaseGameActivity {
    private static final String TAG = "BaseActivityAndengine";

    protected EngineOptions mEngineOptions;
    /**
     * Must be assigned before the engine calls onCreateScene; if it is set later, it is never
     * attached to the camera.
     */
    protected HUD mHud;
    protected Scene mainScene;
    protected boolean isMultiTouch = false;

    public void setMultiTouch(boolean multiTouch) {
        isMultiTouch = multiTouch;
    }

    @Override
    protected void onCreateResources() {
    }

    @Override
    protected Scene onCreateScene() {
        mainScene = new Scene();
        if (mHud != null) {
            mEngine.getCamera().setHUD(mHud);
        }
        return mainScene;
    }

    /**
     * Stores the current time, in milliseconds since the epoch, under the last-open key.
     */
    protected void saveOpenApp() {
        SharePrefUtils.putLong(AppConst.SHARE_PREFS_LAST_OPEN_APP, System.currentTimeMillis());
    }

    /**
     * Turns the bitmap upright by the EXIF orientation of the file it was decoded from.
     */
    protected Bitmap autoRotateBitmap(Bitmap bitmap, String path) {
        if (bitmap == null) {
            return null;
        }
        int orientation = ExifInterface.ORIENTATION_NORMAL;
        try {
            // If the EXIF data cannot be read, the IOException is logged and orientation stays
            // normal, so the bitmap comes back unchanged.
            orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION,
                    ExifInterface.ORIENTATION_NORMAL);
        } catch (IOException e) {
            L.e(TAG, "autoRotateBitmap e = " + e.toString());
        }
        int degrees;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                degrees = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                degrees = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                degrees = 270;
                break;
            // Normal, undefined and the mirrored orientations all return the same bitmap without
            // making a copy.
            default:
                return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // The filtered copy swaps width and height for 90 and 270 degrees: a 400x300 bitmap comes
        // back as 300x400.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /**
     * Cuts the largest centred square out of the bitmap.
     */
    protected Bitmap cropCenterBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        // Each offset is half the spare length: a 400x300 bitmap gives size 300 and a crop
        // starting at (50, 0).
        return Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2,
                (bitmap.getHeight() - size) / 2, size, size);
    }
}
