/*
 * Tracks cellular signal strength as a level from 0 to 4. A single static PhoneStateListener
 * writes each update into sSignalLevel through the native getLevel, and getSignalLevel reads that
 * value back. stopListen detaches the same listener with LISTEN_NONE. Until an update arrives, the
 * level stays at SIGNAL_STRENGTH_NONE_OR_UNKNOWN.
 */
package cn.uc.paysdk.common.utils;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;

/**
 * Telephone Signal Strength Utility.
 */
public class TeleSignalStrengthUtils {
    /**
     * Five bins, matching the five level constants 0 through 4.
     */
    public static final int NUM_SIGNAL_STRENGTH_BINS = 5;
    /**
     * One shared instance for the whole process, which is the instance stopListen unregisters.
     */
    private static final PhoneStateListener mListener = new PhoneStateListener() {
        // Get the signal strength from the provider, each time there is an
        // update
        @Override
        public void onSignalStrengthsChanged(SignalStrength asu) {
            // Overwrites the stored level on every callback, so the most recent update wins.
            sSignalLevel = getLevel(asu);
        }
    };

    /**
     * Signal strength levels: 0 = none or unknown 1 = poor 2 = moderate
     * 3 = good 4 = great
     */
    public static final int SIGNAL_STRENGTH_NONE_OR_UNKNOWN = 0;
    public static final int SIGNAL_STRENGTH_POOR = 1;
    public static final int SIGNAL_STRENGTH_MODERATE = 2;
    public static final int SIGNAL_STRENGTH_GOOD = 3;
    public static final int SIGNAL_STRENGTH_GREAT = 4;

    public native static int getGsmLevel(int asu);

    public native static int getEvdoLevel(int evdoDbm, int evdoSnr);

    public native static int getCdmaLevel(int cdmaDbm, int cdmaEcio);

    public native static int getLevel(SignalStrength signalStrength);

    // Create and keep signalStrength in this class
    public static int sSignalLevel = SIGNAL_STRENGTH_NONE_OR_UNKNOWN;

    public native static void startListen(Context context);

    public static void stopListen(Context context) {
        // Any failure is printed and ignored; for example, a null telephony service causes a
        // NullPointerException that the catch absorbs.
        try {
            ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).listen(mListener,
                    PhoneStateListener.LISTEN_NONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static int getSignalLevel() {
        return sSignalLevel;
    }

}
