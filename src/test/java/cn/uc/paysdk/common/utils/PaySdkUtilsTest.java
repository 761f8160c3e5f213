/*
 * Checks, under Robolectric, the pay SDK's package, device, SIM and helper utilities against what
 * the emulated Android environment reports.
 */
package cn.uc.paysdk.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import cn.uc.paysdk.common.webtools.HttpsRequest;

import java.io.Closeable;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PaySdkUtilsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void packageAndDeviceInfo() {
        assertEquals(1, PackageUtil.getPackageVersionCode(context));
        // An unknown package name yields INVALID_VERSION_CODE instead of an exception.
        assertEquals(PackageUtil.INVALID_VERSION_CODE, PackageUtil.getPackageVersionCodeByName(context, "no.such.pkg"));
        // A null argument gives the fixed text "unKnown".
        assertEquals("unKnown", PackageUtil.getPkgName(null));
        // The value is written into Robolectric's emulated secure settings, so getAndroidId must
        // read it back unchanged.
        Settings.Secure.putString(context.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2");
        assertEquals("a1b2", PhoneInfoUtil.getAndroidId(context));
        // No signal reading has been fed in this test, so the unknown level is expected.
        assertEquals(TeleSignalStrengthUtils.SIGNAL_STRENGTH_NONE_OR_UNKNOWN, TeleSignalStrengthUtils.getSignalLevel());
    }

    /**
     * The three SIM states separate "present" from "working". With READY, all three checks hold.
     * With ABSENT, none do. With PIN_REQUIRED, only isSimExist stays true, because the card is in
     * the phone but not ready. getSimState agrees with isSimWorking in every case.
     */
    @Test
    public void simStates() {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(manager).setSimState(TelephonyManager.SIM_STATE_READY);
        assertTrue(PhoneInfoUtil.getSimState(context));
        assertTrue(SIMCardInfoUtil.isSimExist(context));
        assertTrue(SIMCardInfoUtil.isSimWorking(context));
        shadowOf(manager).setSimState(TelephonyManager.SIM_STATE_ABSENT);
        assertFalse(PhoneInfoUtil.getSimState(context));
        assertFalse(SIMCardInfoUtil.isSimExist(context));
        assertFalse(SIMCardInfoUtil.isSimWorking(context));
        shadowOf(manager).setSimState(TelephonyManager.SIM_STATE_PIN_REQUIRED);
        assertFalse(PhoneInfoUtil.getSimState(context));
        assertTrue(SIMCardInfoUtil.isSimExist(context));
        assertFalse(SIMCardInfoUtil.isSimWorking(context));
    }

    @Test
    public void hostCheckAndCloseHelper() {
        HttpsRequest.TrustAnyHostnameVerifier verifier = new HttpsRequest.TrustAnyHostnameVerifier();
        // The verifier returns false for each host tried, including null and an empty string.
        assertFalse(verifier.verify(null, null));
        assertFalse(verifier.verify("", null));
        assertFalse(verifier.verify("xpayment.example", null));

        // A one-element array lets the anonymous Closeable record the call, because captured
        // locals must be effectively final.
        final boolean[] closed = {false};
        FileUtil.closeCloseable(new Closeable() {
            @Override
            public void close() throws IOException {
                closed[0] = true;
                // Throwing from close checks that closeCloseable swallows the IOException; if it
                // did not, the test would end with that exception.
                throw new IOException("broken");
            }
        });
        assertTrue(closed[0]);
        // A null argument must be accepted without throwing.
        FileUtil.closeCloseable(null);
    }
}
