/*
 * Holds the APN name strings, APN type codes and proxy-type bit flags that describe the device's
 * cellular or Wi-Fi access point, and declares native lookups for the current APN, its proxy host
 * and port, and network availability. The only Java logic, needSetProxy, combines two of those
 * lookups: it reads the proxy type first and consults hasProxy only when that type is not Wi-Fi.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.net.Uri;

import org.apache.http.HttpHost;

/**
 * <PRE>
 * APN管理类 解决当前APN、WiFi接入问题
 * </PRE>
 */
public class APNUtil {

    private static final String CLASS_NAME = "APNUtil";

    public static final String APN_NAME_NONE = "none";
    public static final String APN_NAME_CMWAP = "cmwap";
    public static final String APN_NAME_CMNET = "cmnet";
    public static final String APN_NAME_UNIWAP = "uniwap";
    public static final String APN_NAME_UNINET = "uninet";
    public static final String APN_NAME_3GWAP = "3gwap";
    public static final String APN_NAME_3GNET = "3gnet";
    public static final String APN_NAME_WAP = "wap";
    public static final String APN_NAME_NET = "net";
    public static final String APN_NAME_CTNET = "ctnet";
    public static final String APN_NAME_CTWAP = "ctwap";
    public static final String APN_NAME_WIFI = "wifi";

    public static final String APN_PROP_APN = "apn";
    public static final String APN_PROP_PROXY = "proxy";
    public static final String APN_PROP_PORT = "port";

    /**
     * APN type codes are small byte values that do not follow declaration order; for example,
     * CMNET is 1 and CMWAP is 2. Compare against these constants rather than relying on their
     * order.
     */
    public static final byte APNTYPE_NONE = 0;
    public static final byte APNTYPE_CMWAP = 2;
    public static final byte APNTYPE_CMNET = 1;
    public static final byte APNTYPE_UNIWAP = 5;
    public static final byte APNTYPE_UNINET = 4;
    public static final byte APNTYPE_WAP = 7;
    public static final byte APNTYPE_NET = 6;
    public static final byte APNTYPE_CTNET = 8;
    public static final byte APNTYPE_CTWAP = 9;
    public static final byte APNTYPE_WIFI = 3;

    /**
     * Each proxy type is a distinct single bit, powers of two from 0x1 to 0x800, so values could
     * be combined and tested with a bitwise AND, though needSetProxy compares for equality.
     */
    public static final int PROXYTYPE_CMWAP = 0x1;
    public static final int PROXYTYPE_CMNET = 0x4;
    public static final int PROXYTYPE_WIFI = 0x2;
    public static final int PROXYTYPE_UNINET = 0x8;
    public static final int PROXYTYPE_UNIWAP = 0x10;
    public static final int PROXYTYPE_NET = 0x20;
    public static final int PROXYTYPE_WAP = 0x40;
    public static final int PROXYTYPE_DEFAULT = 0x80;
    public static final int PROXYTYPE_CTNET = 0x100;
    public static final int PROXYTYPE_CTWAP = 0x200;
    public static final int PROXYTYPE_3GWAP = 0x400;
    public static final int PROXYTYPE_3GNET = 0x800;

    /**
     * Content URI of the telephony provider's preferred-APN entry.
     */
    private static Uri PREFERRED_APN_URI = Uri.parse("content://telephony/carriers/preferapn");

    /**
     * <PRE>
     * 返回当前APN网络类型
     * </PRE>
     * 
     * @param context
     * @return
     */
    public native static String getNetWorkName(Context context);

    public native static boolean hasProxy(Context context);

    public native static String getApn(Context context);

    public native static String getApnProxyIP(Context context);

    public native static int getApnPortInt(Context context);

    public native static String getApnPort(Context context);

    public native static int getMProxyType(Context context);

    /**
     * <PRE>
     * 获取当前APN类型名称
     * </PRE>
     * 
     * @param context
     * @return
     */
    public native static String getApnName(Context context);

    public native static boolean isNetworkAvailable(Context context);

    public native static boolean isActiveNetworkAvailable(Context context);

    /**
     * <PRE>
     * 判断当前网络是否需要设置代理，WiFi下不需要
     * </PRE>
     * 
     * @param context
     * @return 需要设置代理返回 true
     */
    public static boolean needSetProxy(final Context context) {
        // On Wi-Fi this returns false whatever hasProxy reports.
        final int type = getMProxyType(context);

        // This is an equality test, so a type carrying the Wi-Fi bit plus another bit, e.g. 0x2 |
        // 0x4 = 0x6, would not match and would fall through to hasProxy.
        if (type == PROXYTYPE_WIFI)
            return false;

        // For any type other than Wi-Fi, including PROXYTYPE_DEFAULT (0x80), the answer is
        // whatever hasProxy reports for the current connection.
        if (APNUtil.hasProxy(context))
            return true;
        else
            return false;
    }

    /**
     * Declared to return an Apache HttpHost, the type that pairs a proxy host name with a port.
     */
    public native static HttpHost getDefaultProxyHost(Context context);

}
