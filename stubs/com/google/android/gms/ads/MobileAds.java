// Stand-in for Google Mobile Ads (not served here): no ad ever loads.
package com.google.android.gms.ads;

import android.content.Context;
import com.google.android.gms.ads.reward.RewardedVideoAd;

public class MobileAds {
    public static void initialize(Context c, String appId) {}
    public static RewardedVideoAd getRewardedVideoAdInstance(Context c) { return new RewardedVideoAd(); }
}
