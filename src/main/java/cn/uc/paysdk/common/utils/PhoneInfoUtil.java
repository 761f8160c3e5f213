/*
 * Reads identifiers and carrier details for the device and SIM, mostly through native methods, and
 * defines integer codes 1 to 3 for three carriers. The Java methods read the Android ID and SIM
 * readiness from system services, while getMobileNum and getInstallId return the empty string.
 */
package cn.uc.paysdk.common.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * 手机信息工具
 */
public class PhoneInfoUtil {

    /**
     * 移动
     */
    public static final int CHINA_MOBILE = 1;

    /**
     * 联通
     */
    public static final int CHINA_UNICOM = 2;

    /**
     * 电信
     */
    public static final int CHINA_TELECOM = 3;

    public native static String getOperator(Context context);

    public native static String getIMSI(Context context);

    public native static String getIMEI(Context context);

    public native static String getMAC(Context context);

    public native static int getOperatorByMnc(String mccmnc);

    public static String getAndroidId(Context context) {
        // Settings.Secure can return null for ANDROID_ID; the ternary maps that to an empty string
        // so callers never receive null.
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return (androidId == null ? "" : androidId);
    }

    public static String getMobileNum(Context context) {
    	return "";
    }

    @SuppressWarnings("deprecation")
    @TargetApi(9)
    public static String getInstallId(Context context) {
    	return "";
    }

    public static boolean getSimState(Context context) {
        // Only SIM_STATE_READY counts, so absent, locked or unknown states all yield false.
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        int simState = manager.getSimState();
        if (simState == TelephonyManager.SIM_STATE_READY) {
            return true;
        }
        return false;
    }
    
    public native static String[] getMccMnc(Context context);
    
    public native static int getiNode(String node);
    
}
