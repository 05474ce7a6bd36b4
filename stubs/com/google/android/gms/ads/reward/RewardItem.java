// Stand-in for Google Mobile Ads (not served here): no ad ever loads.
package com.google.android.gms.ads.reward;

public interface RewardItem {
    String getType();
    int getAmount();
}
