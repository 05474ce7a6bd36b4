/*
 * Exercises MenuActivity, each test on a fresh instance built through Robolectric setup in the
 * before hook. The checks follow what the menu does: it runs under GlobalApplication with an
 * engine scene, and photo-to-video starts the picker for a result. Back needs a confirmation, and
 * home and rate-us open store URIs.
 */
package com.dorleto.videomakerphotowithsong.activity;

import android.content.DialogInterface;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import com.dorleto.videomakerphotowithsong.GlobalApplication;
import com.dorleto.videomakerphotowithsong.R;
import com.piclistphotofromgallery.activity.PickImageExtendsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
    private MenuActivity menu;

    @Before
    public void setUp() {
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
    }

    @Test
    public void startsOnTheMenuThroughTheApplication() {
        // Same object as the application singleton, so the menu runs inside GlobalApplication.
        assertSame(menu.getApplication(), GlobalApplication.getInstance());
        assertNotNull(menu.getEngine().getScene());
        assertTrue(menu.findViewById(R.id.btnPhotoToVideo).isShown());
    }

    @Test
    public void photoToVideoWithNoAdOpensThePicker() {
        menu.findViewById(R.id.btnPhotoToVideo).performClick();
        ShadowLooper.idleMainLooper();
        // The picker must be started for a result with request code 110, and the latest dialog
        // must already be dismissed by then.
        ShadowActivity.IntentForResult started = shadowOf(menu).getNextStartedActivityForResult();
        assertEquals(PickImageExtendsActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(110, started.requestCode);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void backAsksBeforeItExits() {
        // The negative answer comes first and the menu must still be open; then the positive
        // answer, after which it must be finishing. Idling lets posted work run before each check.
        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(menu.isFinishing());
        menu.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(menu.isFinishing());
    }

    @Test
    public void homeAndRateUsOpenThePlayStore() {
        View home = menu.findViewById(R.id.btnHome);
        long now = SystemClock.uptimeMillis();
        // Home is driven by a down-then-up touch pair rather than performClick, which would not
        // reach a listener that reacts to touch events.
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        home.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        // getNextStartedActivity removes the intent it returns, so the following call sees the
        // rate-us intent.
        assertEquals("market://search?q=pub:Example%20Apps", shadowOf(menu).getNextStartedActivity().getDataString());
        menu.findViewById(R.id.btnRateUs).performClick();
        assertEquals("market://details?id=com.dorleto.videomakerphotowithsong",
                shadowOf(menu).getNextStartedActivity().getDataString());
    }
}
