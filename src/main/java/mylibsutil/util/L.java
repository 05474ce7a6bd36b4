/*
 * Logs errors only after setDEBUG(true); the one-argument form logs under the tag L.
 */
package mylibsutil.util;

import android.util.Log;

public class L {
    private static boolean DEBUG = false;

    public static void setDEBUG(boolean debug) {
        DEBUG = debug;
    }

    public static void e(String tag, String msg) {
        if (DEBUG) Log.e(tag, msg);
    }

    public static void e(String msg) {
        e("L", msg);
    }
}
