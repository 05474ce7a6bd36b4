/*
 * Holds two static helpers: one picks a random string from an array, and one checks whether a
 * package is installed.
 */
package cyretix.paradva.niknetwork;

import android.content.Context;
import android.content.pm.PackageManager;

import java.util.Random;

public class Util {
    /**
     * Returns an empty string for an empty array. Otherwise each element has an equal chance; for
     * example, length 3 gives index 0, 1 or 2.
     */
    public static String getRandom(String[] array) {
        String rnd = "";
        if (array.length != 0)
            rnd = array[new Random().nextInt(array.length)];
        return rnd;
    }

    public static boolean isAppInstalled(Context context, String packagename) {
        try {
            PackageManager pm = context.getPackageManager();
            // getPackageInfo throws NameNotFoundException for an unknown package, and the catch
            // maps that to false.
            pm.getPackageInfo(packagename, 0);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {
            return false;
        }
    }
}
