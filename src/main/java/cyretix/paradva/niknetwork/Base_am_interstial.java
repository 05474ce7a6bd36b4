/*
 * Loads and shows one AdMob interstitial per call, with a dialog from NikDailog covering the wait.
 * ShowInterstial opens the dialog, picks an ad unit at random from the configured list and
 * requests an ad marked for child-directed treatment. From then on the ad listener drives
 * everything. The dialog is dismissed on load, on close or on failure. The caller's
 * InterstialListner hears about clicks, closes and load failures.
 */
package cyretix.paradva.niknetwork;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

public class Base_am_interstial {

    public static final String TAG = "Base_am_interstial";

    protected static void ShowInterstial(final Context context, final InterstialListner interstialListner) {


        final Dialog dialog = NikDailog.show(context);

        final InterstitialAd mInterstitialAd = new InterstitialAd(context);
        // Util.getRandom picks one of the configured interstitial unit ids with equal chance on
        // each call.
        mInterstitialAd.setAdUnitId(Util.getRandom(BuildConfig.admob_interstial));
        AdRequest adRequest = new AdRequest.Builder().tagForChildDirectedTreatment(true).build();
        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // The isLoaded check guards show, so the ad is shown only when a loaded ad is
                // actually present.
                if (mInterstitialAd.isLoaded())
                    mInterstitialAd.show();
                Log.e(TAG, "onAdLoaded");
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
                interstialListner.onAdInstallClick();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                interstialListner.onAdCloseClick();
                Log.e(TAG, "onAdClosed");
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);

                // A failed load never reaches onAdLoaded, so the dialog must be closed here or it
                // would stay on screen.
                if (dialog != null && dialog.isShowing())
                    dialog.dismiss();
                // After a load failure the caller hears only onAdFailedClick, never
                // onAdCloseClick.
                interstialListner.onAdFailedClick();
                Log.e(TAG, "onAdFailedToLoad");
            }
        });
    }
}
