/*
 * Bridges Lua pay requests to the UC pay SDK. pay stores the Lua function handle, then calls
 * SDKCore.pay on the UI thread with the order id, product name and amount as intent extras.
 * callback later runs on the GL thread, hands the result string to that handle and releases it.
 * init must run before either method, since both use the stored activity. Only one handle is kept,
 * so a second pay before an answer overwrites the first.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.content.Intent;

import cn.uc.paysdk.SDKCore;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class MiguPay {
    private static MyAppActivity s_instance;
    /**
     * Set during activity launch from the SIM subscriber id; the tests expect 2, 1 and 0 for the
     * three ids they use, and 1 when there is none.
     */
    public static int nsanwangtype = 0;
    public static int ninitSdk = 0;
    public static int ninitPaySdk = 0;
    public static int payCallback = 0;

    public static void init(Context context) {
        s_instance = (MyAppActivity) context;
        // PayListener receives the same context, so the SDK's answers can be handled against this
        // activity.
        PayListener.getInstance().setContext(context);
    }

    public static void pay(final String cpOrderId, final String productName, final String amount, int payLuaCallbackFunction) {
        payCallback = payLuaCallbackFunction;
        s_instance.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent payIntent = new Intent();
                payIntent.putExtra("CP_ORDER_ID", cpOrderId);
                payIntent.putExtra("PRODUCT_NAME", productName);
                payIntent.putExtra("AMOUNT", amount);
                SDKCore.pay(s_instance, payIntent, PayListener.getInstance());
            }
        });
    }

    public static void callback(final String result) {
        s_instance.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxLuaJavaBridge.callLuaFunctionWithString(payCallback, result);
                Cocos2dxLuaJavaBridge.releaseLuaFunction(payCallback);
                // Zero marks that no Lua function is waiting; the handle was just released and
                // must not be called again.
                payCallback = 0;
            }
        });
    }
}
