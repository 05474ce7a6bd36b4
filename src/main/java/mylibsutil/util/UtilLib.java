/*
 * Lazy singleton of app-wide helpers: runtime permission requests and a retry dialog, opening the
 * settings page or the Play Store, a single horizontal progress dialog, background work through
 * AsyncTaskLoader, random indexes, bitmap scaling and a press-dimming touch listener. The progress
 * dialog is the one piece of shared state. showLoadingProgress replaces it, updateDialogProgress
 * posts to it through a main-looper Handler, and hideLoadingDownload clears it. Most methods need
 * an Activity because they start activities or show dialogs.
 */
package mylibsutil.util;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import mylibsutil.myinterface.AsyncTaskLoader;
import mylibsutil.myinterface.IDoBackGround;
import mylibsutil.myinterface.IGetAsyncTaskLoader;
import mylibsutil.myinterface.OnCustomClickListener;

public class UtilLib {
    private static UtilLib sInstance;
    /**
     * Bound to the main looper at construction, so work posted from worker threads runs on the UI
     * thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Random random = new Random();
    private ProgressDialog progressDialog;

    /**
     * synchronized, so two threads cannot each create an instance on first use.
     */
    public static synchronized UtilLib getInstance() {
        if (sInstance == null) sInstance = new UtilLib();
        return sInstance;
    }

    /**
     * Asks only for the permissions not yet granted, all in one request with request code 100. If
     * every one is already granted, nothing is requested, so no result callback comes from this
     * call.
     */
    public void requestAllPermission(Activity activity, List<String> permissions) {
        List<String> need = new ArrayList<String>();
        for (String p : permissions) {
            if (!isPermissionAllow(activity, p)) need.add(p);
        }
        if (!need.isEmpty())
            ActivityCompat.requestPermissions(activity, need.toArray(new String[need.size()]), 100);
    }

    public boolean isPermissionAllow(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Modal explanation shown after a denial; setCancelable(false) leaves Retry or Cancel as the
     * only ways out. Retry asks for this one permission again under the caller's requestCode, and
     * Cancel finishes the activity only when finishOnCancel is set.
     */
    public void showDenyDialog(final Activity activity, final String permission, final int requestCode, final boolean finishOnCancel) {
        new AlertDialog.Builder(activity)
                .setTitle("Permission required")
                .setMessage("This permission is needed for the app to work:\n" + permission)
                .setCancelable(false)
                .setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        if (finishOnCancel) activity.finish();
                    }
                })
                .show();
    }

    /**
     * Opens this app's system details page, addressed by a package: URI built from the activity's
     * package name; finish closes the caller right after the start.
     */
    public void openAppSettings(Activity activity, boolean finish) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", activity.getPackageName(), null));
        activity.startActivity(intent);
        if (finish) activity.finish();
    }

    /**
     * Tries the store app's market: URI first; when no activity can handle it, the same target is
     * opened as a web URL instead.
     */
    private void openMarket(Activity activity, String market, String web) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(market)));
        } catch (ActivityNotFoundException e) {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(web)));
        }
    }

    public void nextMyListAppOnGooglePlay(Activity activity, String developerName) {
        openMarket(activity, "market://search?q=pub:" + developerName,
                "https://play.google.com/store/search?q=pub:" + developerName);
    }

    public void showDetailApp(Activity activity, String packageName) {
        openMarket(activity, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    /**
     * Dismisses any earlier dialog first, so the field only ever holds one. The bar runs from 0 to
     * 100, which updateDialogProgress fills with percent values.
     */
    public void showLoadingProgress(Activity activity, String message) {
        hideLoadingDownload();
        progressDialog = new ProgressDialog(activity);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(message);
        progressDialog.show();
    }

    /**
     * Callable from a worker thread: the update is posted to the main looper and is dropped if the
     * dialog was hidden before it runs.
     */
    public void updateDialogProgress(final int percent) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null) progressDialog.setProgress(percent);
            }
        });
    }

    /**
     * Clears the field even when the dialog was not showing, so later progress posts are ignored.
     */
    public void hideLoadingDownload() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        progressDialog = null;
    }

    /**
     * The loader goes to iGetAsyncTaskLoader before execute, so the caller holds it, for example
     * to cancel it, before any work starts.
     */
    public void doBackGround(IDoBackGround iDoBackGround, IGetAsyncTaskLoader iGetAsyncTaskLoader) {
        AsyncTaskLoader loader = new AsyncTaskLoader(iDoBackGround);
        iGetAsyncTaskLoader.OnAsyncCallBackReady(loader);
        loader.execute();
    }

    /**
     * Inclusive at both ends: min 2 and max 5 give nextInt(4), which is 0 to 3, so the result is 2
     * to 5. max must be at least min, or nextInt throws.
     */
    public int getRandomIndex(int min, int max) {
        return min + random.nextInt(max - min + 1);
    }

    /**
     * The height argument comes before the width. Each axis is scaled on its own: a 200x100 bitmap
     * with newWidth 100 and newHeight 50 gets factors 0.5 and 0.5, with filtering off.
     */
    public Bitmap getResizedBitmap(Bitmap bm, int newHeight, int newWidth) {
        Matrix matrix = new Matrix();
        matrix.postScale((float) newWidth / bm.getWidth(), (float) newHeight / bm.getHeight());
        return Bitmap.createBitmap(bm, 0, 0, bm.getWidth(), bm.getHeight(), matrix, false);
    }

    /**
     * Dims the view to half opacity while pressed and restores it on release or cancel. Only
     * ACTION_UP calls the listener, wherever the finger lifts. Returning true consumes every
     * event, so the view's own click handling never sees them.
     */
    public void setOnCustomTouchViewAlphaNotOther(View view, final OnCustomClickListener listener) {
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        v.setAlpha(0.5f);
                        break;
                    case MotionEvent.ACTION_UP:
                        v.setAlpha(1f);
                        listener.OnCustomClick(v, event);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        v.setAlpha(1f);
                        break;
                }
                return true;
            }
        });
    }
}
