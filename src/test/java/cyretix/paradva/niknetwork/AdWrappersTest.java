/*
 * Loads an interstitial, a rewarded and a native ad through the wrappers on a bare Activity. The
 * main looper is then run, and the test checks that each failure is handled. Only the two failure
 * callbacks fire, in the order the ads were requested. The first dialog shown is closed again, and
 * the native container is left empty and GONE.
 */
package cyretix.paradva.niknetwork;

import android.app.Activity;
import android.view.View;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AdWrappersTest {

    @Test
    public void failedLoadsReachTheListeners() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> calls = new ArrayList<>();
        Interstial_admob.show(activity, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                calls.add("close");
            }

            @Override
            public void onAdInstallClick() {
                calls.add("install");
            }

            @Override
            public void onAdFailedClick() {
                calls.add("interstitial failed");
            }
        });
        Reward.Admob(activity, new RewardListner() {
            @Override
            public void onAdFailed() {
                calls.add("reward failed");
            }

            @Override
            public void onAdClosed(boolean isCompleted) {
                calls.add("reward closed");
            }
        });
        RelativeLayout layout = new RelativeLayout(activity);
        Native.Admob(activity, layout, true);
        // Idling runs load results posted to the main looper before the checks below.
        ShadowLooper.idleMainLooper();

        List<String> expected = new ArrayList<>();
        expected.add("interstitial failed");
        expected.add("reward failed");
        assertEquals(expected, calls);
        // Only the first dialog shown during these calls is checked; it must have been dismissed
        // after the failure.
        assertFalse(ShadowDialog.getShownDialogs().get(0).isShowing());
        assertEquals(0, layout.getChildCount());
        assertEquals(View.GONE, layout.getVisibility());
    }
}
