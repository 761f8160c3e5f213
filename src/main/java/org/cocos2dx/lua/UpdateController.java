/*
 * Asks the update SDK whether an update exists and returns the answer to a Lua function.
 * queryUpdate stores the Lua handle in a static field and starts the query. The SDK's callback
 * then posts to the GL thread, which calls Lua with the result as a string, releases the handle
 * and resets the field to 0. The field holds one handle at a time, and the callback reads it when
 * it runs.
 */
package org.cocos2dx.lua;

import com.excelliance.kxqp.sdk.GameSdk;
import com.excelliance.kxqp.sdk.IQueryUpdateCallback;

import org.cocos2dx.lib.Cocos2dxLuaJavaBridge;

public class UpdateController {
    static MyAppActivity s_instance;
    public static void init(MyAppActivity context){
        s_instance = context;
    }
    public static int queryCallback = 0;
    public static void queryUpdate(int queryLuaCallbackFunction) {
        queryCallback = queryLuaCallbackFunction;

        IQueryUpdateCallback callBack = new IQueryUpdateCallback() {
            @Override
            public void onUpdateResult(final int result) {
                s_instance.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        // A result of 2, for example, reaches Lua as the string "2".
                        Cocos2dxLuaJavaBridge.callLuaFunctionWithString(queryCallback, String.valueOf(result));
                        // Releasing frees the Lua-side reference after its single use, and 0 marks
                        // that no callback is pending.
                        Cocos2dxLuaJavaBridge.releaseLuaFunction(queryCallback);
                        queryCallback = 0;
                    }
                });
            }
        };

        GameSdk.queryUpdate(s_instance, callBack, true);
    }
}
