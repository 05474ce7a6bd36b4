/*
 * Starts the Mobile Ads SDK with the AdMob app id from BuildConfig.
 */
package cyretix.paradva.niknetwork;

import android.content.Context;

import com.google.android.gms.ads.MobileAds;

public class NikssAds {
    public static void init(Context context){

        MobileAds.initialize(context, BuildConfig.ADMOB_APP_ID);
    }


}
