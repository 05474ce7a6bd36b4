// Stand-in for Google Mobile Ads (not served here): no ad ever loads.
package com.google.android.gms.ads.reward;

import android.os.Handler;
import android.os.Looper;
import com.google.android.gms.ads.AdRequest;

public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    public void setRewardedVideoAdListener(RewardedVideoAdListener l) { listener = l; }
    /**
     * Always reports failure here instead of requesting a video ad.
     */
    public void loadAd(String adUnitId, AdRequest request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { if (listener != null) listener.onRewardedVideoAdFailedToLoad(3); }
        });
    }
    public boolean isLoaded() { return false; }
    public void show() {}
}
