/*
 * Answers package questions, such as whether an app is installed and what its version name and
 * code are, and starts APK installs. The two public installAPK overloads funnel into one native
 * method that takes a forResult flag. The Java version-code lookup goes through the PackageManager
 * and reports INVALID_VERSION_CODE instead of throwing.
 */
package cn.uc.paysdk.common.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;

public class PackageUtil {

    private static final String TAG = "PackageUtil";

    public final static String QQ_APP_PKG_NAME = "com.tencent.mobileqq";

    public static final String ALIPAY_APP_PKG_NAME = "com.eg.android.AlipayGphone";

    /**
     * Sentinel -1, returned by getPackageVersionCodeByName when the context is null, the package
     * is not found or the lookup throws.
     */
    public static final int INVALID_VERSION_CODE = -1;

    public static void installAPK(final Activity activity, String filePathName) {
        installAPK(activity, filePathName, false, 0);
    }

    /**
     * Same path as the two-argument form, but with forResult true and the caller's requestCode.
     */
    public static void installAPK(final Activity activity, String filePathName, int requestCode) {
        installAPK(activity, filePathName, true, requestCode);
    }

    private native static void installAPK(final Activity activity, String filePathName, boolean forResult, int requestCode);

    public native static boolean isPackageInstalled(final Context context, String packageName);

    public native static String getPackageVersionName(final Context context, final String pkgName);

    public native static int getPackageVersionCode(final Context context, final String pkgName);

    public static int getPackageVersionCode(final Context context) {
        // Reports the host app's own version code. The context must not be null, because
        // getPackageName is called on it before the null check in getPackageVersionCodeByName
        // runs.
        return getPackageVersionCodeByName(context, context.getPackageName());
    }

    public static int getPackageVersionCodeByName(final Context context, final String pkgName) {
        int versionCode = INVALID_VERSION_CODE;
        // Any exception, including NameNotFoundException for a package that is not installed, is
        // swallowed and leaves versionCode at -1.
        try {
            if (null != context) {
                PackageInfo info = context.getPackageManager().getPackageInfo(pkgName, 0);
                if (null != info) {
                    versionCode = info.versionCode;
                }
            }
        } catch (Exception e) {
        }
        return versionCode;
    }

    public static String getPkgName(final Context context) {
        // Default returned when getPackageName throws, for example the NullPointerException raised
        // by a null context.
        String pkgName = "unKnown";
        try {
            pkgName = context.getPackageName();
        } catch (Exception e) {
        }
        return pkgName;
    }

}
