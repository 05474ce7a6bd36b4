/*
 * Boots the app as a launcher would: it queries the package manager for the launcher activity,
 * builds it with Robolectric and settles the main looper. It then walks the window's view tree for
 * Button labels and renders the decor view off screen to a PNG. The file lands one directory above
 * the working directory.
 */
package com.dorleto.videomakerphotowithsong;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The start command: launches the manifest's launcher activity through GlobalApplication, prints
 * the menu's button labels and writes a screenshot of the menu to target/menu.png.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first launcher match; with none, get(0) throws and the run fails.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        Class<? extends android.app.Activity> launcher = Class.forName(info.activityInfo.name).asSubclass(android.app.Activity.class);
        // setup() drives create, start and resume and makes the window visible.
        android.app.Activity activity = Robolectric.buildActivity(launcher, main).setup().get();
        // Runs tasks posted during startup, so the tree that is printed and drawn is the settled
        // one.
        ShadowLooper.idleMainLooper();
        System.out.println("Application: " + activity.getApplication().getClass().getName());
        System.out.println("Started: " + launcher.getName());
        View root = activity.getWindow().getDecorView();
        printButtons(root);
        // Draws at a fixed 720x1280. Measure and layout must run first, since a view tree that was
        // never laid out has zero size and draws nothing.
        root.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 720, 1280);
        Bitmap bitmap = Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File(System.getProperty("user.dir"), "../menu.png").getCanonicalFile();
        FileOutputStream stream = new FileOutputStream(out);
        // Quality is ignored for lossless PNG output.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        stream.close();
        System.out.println("Screenshot: " + out);
    }

    /**
     * Walks depth-first in child order; subclasses of Button print as buttons too.
     */
    private static void printButtons(View view) {
        if (view instanceof Button) {
            System.out.println("Button: " + ((Button) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printButtons(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
