// Stand-in for android.arch.lifecycle (not served here): only the members support 28 calls.
package android.arch.lifecycle;

public abstract class ViewModel {
    protected void onCleared() {
    }
}
