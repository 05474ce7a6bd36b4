/*
 * Loads an AdMob rewarded video and plays it as soon as it is ready. Through RewardListner it then
 * tells the caller whether the user earned the reward. The instance comes from MobileAds. Its
 * listener is set before loadAd, so the callbacks of this load reach it.
 */
package cyretix.paradva.niknetwork;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

public class Base_am_reward {
    protected static final String TAG = "Base_am_reward";

    protected static void show(Context context , final RewardListner rewardListner){

        // A one-element array serves as a mutable flag, because the anonymous listener can only
        // capture effectively final locals. onRewarded sets it and onRewardedVideoAdClosed reads
        // it.
        final boolean[] isRewarded = {false};
        final RewardedVideoAd mRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        mRewardedVideoAd.setRewardedVideoAdListener(new RewardedVideoAdListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                if (mRewardedVideoAd.isLoaded()) {
                    mRewardedVideoAd.show();
                }
            }

            @Override
            public void onRewardedVideoAdOpened() {

            }

            @Override
            public void onRewardedVideoStarted() {

            }

            @Override
            public void onRewardedVideoAdClosed() {
                // If the user closes the ad before onRewarded fired, this reports false, so the
                // caller can withhold the reward.
                rewardListner.onAdClosed(isRewarded[0]);
            }

            @Override
            public void onRewarded(RewardItem rewardItem) {
                isRewarded[0] = true;
            }

            @Override
            public void onRewardedVideoAdLeftApplication() {
                // The ad closes when the user comes back, and onRewardedVideoAdClosed reports then.
            }

            @Override
            public void onRewardedVideoAdFailedToLoad(int errorCode) {
                // After a load failure onAdClosed is not called; the caller gets only onAdFailed.
                rewardListner.onAdFailed();
            }

            @Override
            public void onRewardedVideoCompleted() {

            }
        });

        AdRequest.Builder adRequest = new AdRequest.Builder();
        // Requests from the device with this id are served as test ads.
        adRequest.addTestDevice("YOUR_ADMOB_TEST_DEVICE_ID");
        mRewardedVideoAd.loadAd(BuildConfig.admob_reward, adRequest.build());
    }
}
