/*
 * Launches MyAppActivity under Robolectric with a chosen SIM subscriber id and checks what startup
 * sets up. That covers MiguPay's carrier code and SDK init flags, the keep-screen-on window flag,
 * the push service start and a wake lock released on pause. The other test classes reuse launch to
 * get a ready activity.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.PowerManager;
import android.telephony.TelephonyManager;
import android.view.WindowManager;

import org.cocos2dx.service.ServicePushService;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPowerManager;

@RunWith(RobolectricTestRunner.class)
public class MyAppActivityTest {

    public static ActivityController<MyAppActivity> launch(String imsi) {
        Context app = RuntimeEnvironment.getApplication();
        // The subscriber id is set before the activity is built, because launch derives the
        // carrier code from it; null models a phone reporting no id.
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId(imsi);
        ActivityController<MyAppActivity> controller = Robolectric.buildActivity(MyAppActivity.class).setup();
        // Idling lets work posted during setup finish before callers inspect state.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    @Test
    public void launchInitsSdkAndServices() {
        ActivityController<MyAppActivity> controller = launch("460030123456789");
        MyAppActivity activity = controller.get();
        // This id yields carrier code 2.
        assertEquals(2, MiguPay.nsanwangtype);
        assertEquals(1, MiguPay.ninitSdk);
        // Both SDK init flags read 1 by the time launch returns, so init completes within setup
        // here.
        assertEquals(1, MiguPay.ninitPaySdk);
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        assertEquals(ServicePushService.class.getName(),
                shadowOf(activity).getNextStartedService().getComponent().getClassName());

        PowerManager.WakeLock wakeLock = ShadowPowerManager.getLatestWakeLock();
        assertTrue(wakeLock.isHeld());
        // The wake lock taken at launch is the latest one created, and pausing the activity
        // releases it.
        controller.pause();
        assertFalse(wakeLock.isHeld());
    }

    @Test
    public void carrierFromImsi() {
        // Each launch builds a new activity and overwrites the static carrier code. The ids used
        // here give 1 and then 0, and no id at all also gives 1.
        launch("460011234567890");
        assertEquals(1, MiguPay.nsanwangtype);
        launch("460001234567890");
        assertEquals(0, MiguPay.nsanwangtype);
        launch(null);
        assertEquals(1, MiguPay.nsanwangtype);
    }
}
