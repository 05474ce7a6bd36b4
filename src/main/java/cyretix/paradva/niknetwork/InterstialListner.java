/*
 * Callbacks that Base_am_interstial raises on interstitial close, click and load failure.
 */
package cyretix.paradva.niknetwork;

public interface InterstialListner {
    void onAdCloseClick();
    void onAdInstallClick();
    void onAdFailedClick();
}
