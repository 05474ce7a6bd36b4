/*
 * Runs an IDoBackGround's work on an AsyncTask worker thread, then calls onCompleted on the main
 * thread.
 */
package mylibsutil.myinterface;

import android.os.AsyncTask;

public class AsyncTaskLoader extends AsyncTask<Void, Void, Void> {
    private final IDoBackGround iDoBackGround;

    public AsyncTaskLoader(IDoBackGround iDoBackGround) {
        this.iDoBackGround = iDoBackGround;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // The flag is read once, when the work starts; a later cancel is not seen through it.
        iDoBackGround.onDoBackGround(isCancelled());
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // not called after cancel(); onCancelled runs instead
        iDoBackGround.onCompleted();
    }
}
