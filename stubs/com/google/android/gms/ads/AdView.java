// Stand-in for Google Mobile Ads (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

public class AdView extends View {
    private AdListener listener;
    public AdView(Context c) { super(c); }
    public void setAdSize(AdSize size) {}
    public void setAdUnitId(String id) {}
    public void setAdListener(AdListener l) { listener = l; }
    /**
     * Always fails to load here; the real view requests an ad.
     */
    public void loadAd(AdRequest request) {
        final AdListener l = listener;
        if (l == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            public void run() { l.onAdFailedToLoad(3); }
        });
    }
}
