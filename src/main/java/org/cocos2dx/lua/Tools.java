/*
 * Vibration helpers that fetch the vibrator service on each call, through the context stored by
 * init.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.os.Vibrator;

public class Tools {
    private static Context s_instance;
    public static void init(Context context){
        s_instance = context;
    }

    //震动
    public static void vibrate(int vibrateTime){
        Vibrator vib = (Vibrator)s_instance.getSystemService(Context.VIBRATOR_SERVICE);
        // The int duration widens to the long millisecond count Vibrator.vibrate takes.
        vib.vibrate(vibrateTime);
    }

    public static void cancelVibrate(){
        Vibrator vib = (Vibrator)s_instance.getSystemService(Context.VIBRATOR_SERVICE);
        vib.cancel();
    }
}
