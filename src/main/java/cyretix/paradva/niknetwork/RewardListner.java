/*
 * onAdClosed receives true only if the reward was granted before the ad closed.
 */
package cyretix.paradva.niknetwork;

public interface RewardListner {
    void onAdFailed();
    void onAdClosed(boolean isCompleted);
}
