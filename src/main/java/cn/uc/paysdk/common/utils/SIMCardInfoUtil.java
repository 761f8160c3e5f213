/*
 * Reports SIM presence, readiness and serial number from TelephonyManager, and declares native
 * lookups of the phone number and carrier name. isSimExist and isSimWorking read the same SIM
 * state but draw the line differently: a PIN-locked card exists but is not working.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class SIMCardInfoUtil {

    

    private static String phoneNum = null;

    private static String providersName = null;

    


    public native static String getNativePhoneNumber(Context context);
    public native static String getProvidersName(Context context);
    /**
     * 判断 sim 卡是否存在
     * 
     * @param context
     * @return 当... sim 存在返回 true；否则返回 false;
     */
    public static boolean isSimExist(final Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = telephonyManager.getSimState();

        // Only SIM_STATE_ABSENT counts as missing, so UNKNOWN, PIN_REQUIRED or NETWORK_LOCKED
        // states still return true.
        if (TelephonyManager.SIM_STATE_ABSENT == simState) {
            return false;
        }

        return true;
    }

    /**
     * 判断 sim 卡是否可用
     * 
     * @param context
     * @return 当 sim 处于就绪状态返回 true；否则返回 false;
     */
    public static boolean isSimWorking(final Context context) {

        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        int simState = telephonyManager.getSimState();

        if (simState == TelephonyManager.SIM_STATE_READY) {
            return true;
        }

        return false;
    }
    
    public static String getSN(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        // getSimSerialNumber may return null when no SIM is present, and that null is passed
        // straight back to the caller.
        String SNString = telephonyManager.getSimSerialNumber();
 
        return SNString;
    }
}
