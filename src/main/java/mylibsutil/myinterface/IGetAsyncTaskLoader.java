/*
 * Receives the loader before it executes, so the caller can keep or cancel it.
 */
package mylibsutil.myinterface;

public interface IGetAsyncTaskLoader {
    void OnAsyncCallBackReady(AsyncTaskLoader asyncTaskLoader);
}
