/*
 * Builds a banner ad view for AdMob or Facebook Audience Network and appends it to the given
 * RelativeLayout. The AdMob path uses a smart banner sized to the screen width and starts loading
 * before the view is added. The Facebook path adds a 50dp-high banner first, registers the test
 * device and then loads.
 */
package cyretix.paradva.niknetwork;

import android.content.Context;
import android.widget.RelativeLayout;

import com.facebook.ads.AdSettings;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

public class Base_banner {

    protected static void Admob(Context context, RelativeLayout relativeLayout) {
        AdView adView = new AdView(context);
        adView.setAdSize(AdSize.SMART_BANNER);
        adView.setAdUnitId(BuildConfig.admob_smart_banner);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        relativeLayout.addView(adView);
    }

    protected static void Facebook(Context context, RelativeLayout relativeLayout){
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(context, BuildConfig.facebook_banner, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        relativeLayout.addView(adView);
        AdSettings.addTestDevice(BuildConfig.facebook_test_device);
        adView.loadAd();
    }

}
