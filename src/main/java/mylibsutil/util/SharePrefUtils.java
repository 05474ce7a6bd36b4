/*
 * Wraps the app's default SharedPreferences in static long accessors. init must run first, or
 * every call meets a null sPref; putLong uses apply, so the disk write happens asynchronously.
 */
package mylibsutil.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SharePrefUtils {
    private static SharedPreferences sPref;

    public static void init(Context context) {
        sPref = PreferenceManager.getDefaultSharedPreferences(context);
    }

    public static void putLong(String key, long value) {
        sPref.edit().putLong(key, value).apply();
    }

    public static long getLong(String key, long def) {
        return sPref.getLong(key, def);
    }
}
