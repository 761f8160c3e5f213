/*
 * Measures storage. Native methods check the SD card, format byte counts and read free or total
 * space for a path, and the two Java helpers point getFileAvailableSize at the app's external or
 * internal files directory.
 */
package cn.uc.paysdk.common.utils;

import android.annotation.SuppressLint;
import android.content.Context;

public class StorageUtil {

    public native static boolean isSDCardAvaliable();

    public native static long getAvailableSdCardSize();

    public native static String formatSize(final long size);

    @SuppressLint("NewApi")
    public native static long getFileAvailableSize(String path);

    @SuppressLint("NewApi")
    public native static long getFileTotalSize(String path);

    public native static String getRamSize();

    public static long getExternalStorageAvaliableSize(final Context context) {
        // External storage must be mounted, because getExternalFilesDir(null) returns null
        // otherwise and getAbsolutePath then throws NullPointerException.
        return getFileAvailableSize(context.getExternalFilesDir(null).getAbsolutePath());
    }

    public static long getInternalStorageAvaliableSize(final Context context) {
        return getFileAvailableSize(context.getFilesDir().getAbsolutePath());
    }
}
