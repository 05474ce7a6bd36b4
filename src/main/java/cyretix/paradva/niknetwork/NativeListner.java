/*
 * Callback with a single method that reports a native ad failure.
 */
package cyretix.paradva.niknetwork;

public interface NativeListner {
    void onAdFailed();
}
