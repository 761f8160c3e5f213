/*
 * After the wrapper's own startup, registers the application with SDKCore and then loads the megjb
 * native library.
 */
package com.meltevia.qngs;

import android.util.Log;

import cn.uc.paysdk.SDKCore;

import com.unicom.shield.UnicomApplicationWrapper;

public class MyApplication extends UnicomApplicationWrapper {  
    @Override  
    public void onCreate() {  
        super.onCreate();  
        SDKCore.registerEnvironment(this);

        try {
            System.loadLibrary("megjb");
        } catch (Exception | UnsatisfiedLinkError e) {
            Log.e("MyApplication", "loadLibrary megjb failed", e);
        }
    }  
}
