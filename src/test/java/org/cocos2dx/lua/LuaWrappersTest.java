/*
 * Drives the static Lua-facing wrappers (pay, the pay listener, TalkingData analytics, update
 * query and vibration) on a launched MyAppActivity, under Robolectric. Each wrapper's effect is
 * read back from ShadowLog by tag. log() first idles the main looper, because work sent to the GL
 * thread only runs then. Setup clears the log after launch, so startup messages never reach the
 * assertions.
 */
package org.cocos2dx.lua;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LuaWrappersTest {
    private MyAppActivity activity;

    @Before
    public void setUp() {
        // Launches with no subscriber id, so the static wrappers have an activity to work with.
        activity = MyAppActivityTest.launch(null).get();
        ShadowLog.clear();
    }

    /**
     * Idles the main looper first, then joins every message under the tag with a newline after
     * each; an empty string means nothing was logged under that tag.
     */
    private static String log(String tag) {
        shadowOf(Looper.getMainLooper()).idle();
        StringBuilder text = new StringBuilder();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            text.append(item.msg).append('\n');
        }
        return text.toString();
    }

    @Test
    public void payAnswersLuaAndReleasesTheCallback() {
        // The SDKCore here always answers pay with an error, so Lua function 42 gets
        // {"result":"fail"}, is then released, and the stored handle goes back to 0.
        MiguPay.pay("order-1", "gems", "6.00", 42);
        assertEquals("callLuaFunctionWithString 42 {\"result\":\"fail\"}\nreleaseLuaFunction 42\n",
                log("Cocos2dxLuaJavaBridge"));
        assertEquals(0, MiguPay.payCallback);
    }

    @Test
    public void payListenerMapsTheAnswer() {
        // The shared order prefix ends just before the ORDER_STATUS value, which each call
        // appends: "00" and "02" below.
        String order = "{\"CP_ORDER_ID\":\"o1\",\"TRADE_ID\":\"t1\",\"PAY_MONEY\":\"6.00\",\"PAY_TYPE\":\"1\",\"ORDER_STATUS\":";
        // Type 101 with status "00" maps to success, and status "02" to cancel.
        PayListener.getInstance().onSuccessful(0, new Response(101, order + "\"00\"}"));
        assertTrue(log("Cocos2dxLuaJavaBridge").contains("{\"result\":\"success\"}"));
        ShadowLog.clear();
        PayListener.getInstance().onSuccessful(0, new Response(101, order + "\"02\"}"));
        assertTrue(log("Cocos2dxLuaJavaBridge").contains("{\"result\":\"cancel\"}"));
        ShadowLog.clear();
        // A type 101 answer without ORDER_STATUS, and a type 102 answer even with status "00",
        // must both produce no Lua call at all.
        PayListener.getInstance().onSuccessful(0, new Response(101, "{\"CP_ORDER_ID\":\"o1\"}"));
        PayListener.getInstance().onSuccessful(0, new Response(102, order + "\"00\"}"));
        assertEquals("", log("Cocos2dxLuaJavaBridge"));
        // Any error response maps to fail, even one with an empty message.
        PayListener.getInstance().onErrorResponse(new SDKError(""));
        assertTrue(log("Cocos2dxLuaJavaBridge").contains("{\"result\":\"fail\"}"));
    }

    @Test
    public void analyticsReachTalkingData() {
        TalkingDataWrap.initWithInfo("app-key", "uc");
        TalkingDataWrap.setAccount("u7");
        TalkingDataWrap.setAccountType(2);
        TalkingDataWrap.setAccountType(9);
        TalkingDataWrap.setGender(1);
        TalkingDataWrap.setGender(2);
        TalkingDataWrap.onChargeRequest("o1", "gems", "CNY", "uc", 6f, 60f);
        TalkingDataWrap.onEvent("start");
        // The expected log traces the mappings. Account type 2 gives QQ and 9 gives REGISTERED;
        // gender 1 gives FEMALE and 2 gives UNKNOW. The account id set earlier prefixes those
        // lines. The charge request logs order, name, 6.0, currency, 60.0, then channel, which is
        // not the call's argument order. An event with no data logs {}.
        assertEquals("init app-key uc\nsetAccount u7\nu7 setAccountType QQ\nu7 setAccountType REGISTERED\n"
                + "u7 setGender FEMALE\nu7 setGender UNKNOW\nonChargeRequest o1 gems 6.0 CNY 60.0 uc\nonEvent start {}\n",
                log("TalkingData"));
    }

    @Test
    public void updateResultReachesLua() {
        UpdateController.queryUpdate(17);
        // Nothing is logged before the looper is idled, since the Lua answer is queued for the GL
        // thread.
        assertTrue("the answer waits for the GL thread", ShadowLog.getLogsForTag("Cocos2dxLuaJavaBridge").isEmpty());
        // The update query answers 0 to Lua function 17, then releases it.
        assertEquals("callLuaFunctionWithString 17 0\nreleaseLuaFunction 17\n", log("Cocos2dxLuaJavaBridge"));
        assertEquals(0, UpdateController.queryCallback);
    }

    @Test
    public void vibrateAndCancel() {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // Tools reaches the system vibrator through the activity set up at launch; the 300 ms
        // duration arrives unchanged.
        Tools.vibrate(300);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());
        Tools.cancelVibrate();
        assertFalse(shadowOf(vibrator).isVibrating());
    }
}
