/*
 * File helpers that remove a directory tree and write a bitmap as JPEG, logging write errors
 * instead of throwing them.
 */
package com.dorleto.videomakerphotowithsong.utils;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import mylibsutil.util.L;

public class AppUtils {
    /**
     * Deletes depth first, since a directory must be empty before delete succeeds. The children's
     * results are ignored, so the answer only says whether the given file itself went, and it is
     * false for null or a missing file.
     */
    public static boolean deleteFolder(File file) {
        if (file == null || !file.exists()) return false;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) deleteFolder(child);
        }
        return file.delete();
    }

    /**
     * Always JPEG at quality 100, whatever the path's extension; missing parent folders are made
     * first.
     */
    public static void saveBitmap(Bitmap bitmap, String path) {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) parent.mkdirs();
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        } catch (IOException e) {
            L.e("AppUtils", "saveBitmap " + e.toString());
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) {
                    L.e("AppUtils", "close " + e.toString());
                }
            }
        }
    }
}
