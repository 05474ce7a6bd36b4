/*
 * Static toast helper: init keeps the application context, and show does nothing until init has
 * run.
 */
package mylibsutil.util;

import android.content.Context;
import android.widget.Toast;

public class T {
    private static Context sContext;

    public static void init(Context context) {
        sContext = context.getApplicationContext();
    }

    public static void show(String msg) {
        if (sContext != null) Toast.makeText(sContext, msg, Toast.LENGTH_SHORT).show();
    }
}
