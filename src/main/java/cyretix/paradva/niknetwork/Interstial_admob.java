/*
 * Offers three ways to show an AdMob interstitial through Base_am_interstial. The first ignores
 * every outcome. The second opens a given activity once the ad ends. The third relays outcomes to
 * the caller's own listener. Each overload builds its own InterstialListner and hands it over
 * together with the context.
 */
package cyretix.paradva.niknetwork;

import android.content.Context;
import android.content.Intent;

public class Interstial_admob {

    /**
     * Every callback is empty, so the ad is shown with no follow-up action.
     */
    public static void show(final Context context) {

        Base_am_interstial.ShowInterstial(context, new InterstialListner() {
            @Override
            public void onAdCloseClick() {

            }

            @Override
            public void onAdInstallClick() {

            }

            @Override
            public void onAdFailedClick() {

            }
        });
    }

    /**
     * Opens intentActivity either after the ad is closed or after it fails to load, so the user
     * moves on in both cases. A click alone starts nothing.
     */
    public static void show(final Context context, final Class<?> intentActivity) {

        Base_am_interstial.ShowInterstial(context, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                context.startActivity(new Intent(context, intentActivity));
            }

            @Override
            public void onAdInstallClick() {

            }

            @Override
            public void onAdFailedClick() {
                context.startActivity(new Intent(context, intentActivity));
            }
        });
    }

    /**
     * Passes close, click and failure to load on to the caller's listener.
     */
    public static void show(final Context context , final InterstialListner interstialListner) {

        Base_am_interstial.ShowInterstial(context, new InterstialListner() {
            @Override
            public void onAdCloseClick() {
                interstialListner.onAdCloseClick();
            }

            @Override
            public void onAdInstallClick() {
                interstialListner.onAdInstallClick();
            }

            @Override
            public void onAdFailedClick() {
                interstialListner.onAdFailedClick();
            }
        });
    }
}
