/*
 * Small Android helpers: screen metrics of an activity, dp-to-pixel conversion, asking the media
 * scanner to index a file, and sharing a file through a chooser.
 */
package mylibsutil.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.util.DisplayMetrics;

import java.io.File;

public class ExtraUtils {
    public static DisplayMetrics getDisplayInfo(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics;
    }

    public static float convertDpToPixel(float dp, Context context) {
        // DENSITY_DEFAULT is 160 dpi, so 10 dp on a 480 dpi screen gives 10 * 480 / 160 = 30 px.
        return dp * context.getResources().getDisplayMetrics().densityDpi / DisplayMetrics.DENSITY_DEFAULT;
    }

    public static void scanFile(Context context, String path) {
        // The MIME types and callback are null, so the scan is fired with no notice when it ends.
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    public static void shareVideoViaIntent(Context context, String path, boolean isVideo) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType(isVideo ? "video/*" : "audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path)));
        context.startActivity(Intent.createChooser(intent, "Share"));
    }
}
