/*
 * Loads an AdMob ad into a caller's RelativeLayout. show sizes a new AdView as a medium rectangle
 * when isBigAd is true and as a banner otherwise, takes its unit id from BuildConfig, and sets a
 * failure listener before loading.
 */
package cyretix.paradva.niknetwork;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Base_am_native {

    protected static void show(Context context, final RelativeLayout relativeLayout, boolean isBigAd) {
        final AdView adView = new AdView(context);
        adView.setAdSize(isBigAd ? AdSize.MEDIUM_RECTANGLE : AdSize.BANNER);
        adView.setAdUnitId(BuildConfig.admob_native);
        adView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // No ad: drop the view and collapse the container.
                relativeLayout.removeView(adView);
                relativeLayout.setVisibility(View.GONE);
            }
        });
        // The view is attached before loadAd, so the failure handler always finds it to remove.
        relativeLayout.addView(adView);
        adView.loadAd(new AdRequest.Builder().build());
    }
}
