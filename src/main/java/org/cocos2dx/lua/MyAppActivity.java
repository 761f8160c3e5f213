/*
 * Main game activity. On creation it queues the game SDK's setup onto the GL thread, keeps the
 * screen on, and sets MiguPay.nsanwangtype from the SIM subscriber ID. It then passes itself to
 * each static helper's init method, so those helpers work only after onCreate has run. SDK results
 * reach MiguPay only as flags set from callbacks: ninitSdk for the status listener and ninitPaySdk
 * for the pay-init listener. Each lifecycle override forwards its stage to the SDK, and resume and
 * pause acquire and release the wake lock.
 */
package org.cocos2dx.lua;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.WindowManager;

import cn.uc.gamesdk.sa.UCGameSdk;
import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;

public class MyAppActivity extends Cocos2dxActivity {
    private PowerManager.WakeLock wakeLock = null;
    /**
     * Set in onCreate so the Runnable queued by sdkinit can hand the activity to the SDK's init.
     */
    private static MyAppActivity myactivity;
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		myactivity=this;
		// sdkinit only queues work, so the SDK's init runs later on the GL thread and the MiguPay
		// flags stay unset until its callbacks fire.
		sdkinit();
        UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_CREATE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		// Passes false through to setBoolean, which stores 0 under the lock-pattern key in system
		// settings.
		setLockPatternEnabled(false);
		PowerManager pm = (PowerManager) getSystemService(POWER_SERVICE);  
		// Keep the screen fully on while the game is in the foreground
		wakeLock=pm.newWakeLock(PowerManager.FULL_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "MyActivity");   
		TelephonyManager telManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// getSubscriberId can return null, for example with no SIM, and that case is handled
		// below.
		String  imsi = telManager.getSubscriberId();
		  // A null ID sets the type to 1, and a non-null ID matching no listed prefix leaves the
		  // field unchanged. For example, "46006…" matches the second group and gives 1.
		  if (imsi != null) {
			    if (imsi.startsWith("46000") || imsi.startsWith("46002") || imsi.startsWith("46007")|| imsi.startsWith("46020"))//中国移动
			    {
			    	MiguPay.nsanwangtype=0;
			    }else if (imsi.startsWith("46001") || imsi.startsWith("46006"))//中国联通
			    {
			    	MiguPay.nsanwangtype=1;
			    } else if (imsi.startsWith("46003")|| imsi.startsWith("46005") || imsi.startsWith("46011"))//中国电信
			    {
			    	MiguPay.nsanwangtype=2;
			    }
			  }
		  else
		  {
			  MiguPay.nsanwangtype=1;
		  }
		  // Each helper keeps this activity in a static field, so calls into them before this
		  // point would fail.
		  UpdateController.init(this);
		  JavaUtils.init(this);
		  InputBox.init(this);
		  TalkingDataWrap.init(this);
		  ServicesWrap.init(this);
		  Tools.init(this);
		  MiguPay.init(this);
    }
	private void sdkinit()
	{
		Log.d("ddd", "AppActivityon:sdkinit");
		   // queueEvent runs the Runnable on the GL render thread. Both callbacks are registered
		   // before init so that its result has a listener.
		   Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
	            @Override
	            public void run() {
	            	UCGameSdk.defaultSdk().setCallback(1, mInitSdkCallbackListener);
	                UCGameSdk.defaultSdk().setCallback(0, new UCCallbackListener<String>() {
                        @Override
                        public void callback(int statuscode, String msg) {
                            // Status 0 sets ninitSdk to 1, and any other status resets it to 0.
                            switch (statuscode) {
                                case 0:
                                    Log.d("ddd","UCGameSDKStatusCode.SUCCESS");
                                    MiguPay.ninitSdk=1;
                                    break;
                               default:
                                    Log.d("ddd","AppActivityon:sdkinit msg=  "
                                            +"SDK occur error!");
                                    MiguPay.ninitSdk=0;
                                    break;
                            }
                        }
                    });
	                
	                // A thrown exception is only logged, so both flags keep their earlier values.
	                try {
                        Bundle payInitData = new Bundle();
                        UCGameSdk.defaultSdk().init(myactivity, payInitData);
                    } catch (Exception e) {
                        Log.e("ddd", "AppActivityon:sdkinit init failed", e);
                    }
	            }
	        });
	}
	/**
	 * Pay-init listener registered under key 1. Success sets ninitPaySdk to 1 and an error sets it
	 * to 0.
	 */
	private SDKCallbackListener mInitSdkCallbackListener = new SDKCallbackListener() {
		@Override
		public void onErrorResponse(SDKError error) {
			MiguPay.ninitPaySdk=0;
			Log.e("AppActivity", "支付初始化失败:" + error);
		}

		@Override
		public void onSuccessful(int pCode, Response response) {
			MiguPay.ninitPaySdk=1;
			Log.d("AppActivity", "支付初始化成功，可以调用支付接口了");
		}
	};
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    } 
    
    protected void onResume() {
        super.onResume();
        // The lock is created in onCreate, so it is non-null here. Each acquire is balanced by the
        // release in onPause.
        wakeLock.acquire(); 
        UCGameSdk.defaultSdk().lifeCycle(this,
                ActivityLifeCycle.LIFE_ON_RESUME);
        TalkingDataWrap.onResume();
    }

    public void onPause() {
        super.onPause(); 
        if (wakeLock!=null) {
        	wakeLock.release(); 
		}
        UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_PAUSE);
        TalkingDataWrap.onPause();
    }

    @Override
    protected void onDestroy() {
        // The SDK is notified before super.onDestroy tears the activity down.
        UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_DESTROY);
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        UCGameSdk.defaultSdk().lifeCycle(this, ActivityLifeCycle.LIFE_ON_NEW_INTENT);
    }
    
    public void setLockPatternEnabled(boolean neverLock){
        setBoolean(android.provider.Settings.Secure.LOCK_PATTERN_ENABLED, neverLock );
	}
    
	/**
	 * Writes 1 for true and 0 for false into Settings.System under the given key.
	 */
	private void setBoolean(String systemSettingKey, boolean neverLock) {  
        ContentResolver localContentResolver = getContentResolver();  
        Settings.System.putInt(localContentResolver, systemSettingKey, neverLock ? 1 : 0);  
    }  
 
}
