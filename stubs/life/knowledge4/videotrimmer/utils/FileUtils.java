// Stand-in for k4l-video-trimmer FileUtils (not served here): Uri to file path.
package life.knowledge4.videotrimmer.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

public class FileUtils {
    public static String getPath(Context context, Uri uri) {
        if ("file".equalsIgnoreCase(uri.getScheme())) return uri.getPath();
        if (!"content".equalsIgnoreCase(uri.getScheme())) return null;
        String[] proj = { MediaStore.MediaColumns.DATA };
        Cursor c = context.getContentResolver().query(uri, proj, null, null, null);
        if (c == null) return null;
        try {
            return c.moveToFirst() ? c.getString(c.getColumnIndexOrThrow(proj[0])) : null;
        } finally {
            c.close();
        }
    }
}
