/*
 * Shows a non-cancelable spinner dialog with a fixed loading message at once and returns it; the
 * caller must dismiss it, since back cannot.
 */
package cyretix.paradva.niknetwork;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;

public class NikDailog {
    public static Dialog show(Context context) {
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setMessage("Loading Ad...");
        dialog.setCancelable(false);
        dialog.show();
        return dialog;
    }
}
