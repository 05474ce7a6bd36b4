/*
 * Public entry point that runs Base_am_reward.show with the caller's listener.
 */
package cyretix.paradva.niknetwork;

import android.content.Context;

public class Reward {
    public static void Admob(Context context ,RewardListner rewardListner){
        Base_am_reward.show(context,rewardListner);
    }
}
