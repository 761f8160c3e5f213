package cn.uc.paysdk.common.utils;

import android.content.Context;

/**
 * <pre>
 * 目前提供以下方法：
 * {@link #getSDKVersion(Context)}    获得SDK版本号
 * {@link #getSysVersion(Context)}    获得系统版本号
 * {@link #getVersionName(Context)}    获得应用版本号
 * {@link #getScreenResolution(Context)}    获得屏幕分辩率
 * </pre>
 */
public class SystemInfoUtil {

    /**
     * Both are filled on first use and kept for the process. The Build values never change at
     * runtime, so the cached copy never goes stale.
     */
    private static String sysVersion;
    private static String sdkVersion;

    /**
     * 获得SDK版本号
     * 
     * @return 系统的SDK版本号
     */
    public static String getSDKVersion(final Context context) {
        // The context is not read. An unsynchronized first call from two threads only computes the
        // same value twice.
        if (null == sdkVersion) {
            sdkVersion = String.valueOf(android.os.Build.VERSION.SDK_INT);
        }
        return sdkVersion;
    }

    /**
     * 获得系统版本号
     * 
     * @return 系统版本号
     */
    public static String getSysVersion(final Context context) {
        if (null == sysVersion) {
            // RELEASE is the user-visible release string, for example "4.4.2", not the API level.
            sysVersion = android.os.Build.VERSION.RELEASE;
        }
        return sysVersion;
    }

    /**
     * 获得应用版本号
     * 
     * @param context
     * @return
     */
    public native static String getVersionName(Context context);

    /**
     * 获得屏幕分辩率
     * 
     * @return 屏幕分辩率
     */
    public native static String getScreenResolution(Context context);
}
