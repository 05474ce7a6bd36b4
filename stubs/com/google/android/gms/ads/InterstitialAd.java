// Stand-in for Google Mobile Ads (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class InterstitialAd {
    private AdListener listener;
    public InterstitialAd(Context c) {}
    public void setAdUnitId(String id) {}
    public void setAdListener(AdListener l) { listener = l; }
    public void loadAd(AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (listener != null) listener.onAdFailedToLoad(3); }
        });
    }
    /**
     * Always false in this stub; the real one reports loaded ads.
     */
    public boolean isLoaded() { return false; }
    public void show() {}
}
