// Stand-in for the UC game SDK (sign-in and pay init): init answers success to the callbacks set; no UC service here.
package cn.uc.gamesdk.sa;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import cn.uc.gamesdk.sa.iface.open.ActivityLifeCycle;
import cn.uc.gamesdk.sa.iface.open.UCCallbackListener;
import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;

import java.util.HashMap;

public class UCGameSdk {
	private static final String TAG = "UCGameSdk";
	private static UCGameSdk s_instance;
	private final HashMap<Integer, Object> m_callbacks = new HashMap<Integer, Object>();

	public static UCGameSdk defaultSdk() {
		if (s_instance == null) {
			s_instance = new UCGameSdk();
		}
		return s_instance;
	}

	public void setCallback(int type, Object listener) {
		m_callbacks.put(type, listener);
	}

	@SuppressWarnings("unchecked")
	public void init(Activity activity, Bundle initData) {
		Object sdkListener = m_callbacks.get(0);
		if (sdkListener instanceof UCCallbackListener) {
			((UCCallbackListener<String>) sdkListener).callback(0, "init success");
		}
		Object payListener = m_callbacks.get(1);
		if (payListener instanceof SDKCallbackListener) {
			((SDKCallbackListener) payListener).onSuccessful(0, new Response(0, ""));
		}
	}

	public void lifeCycle(Activity activity, ActivityLifeCycle lifeCycle) {
		Log.d(TAG, "lifeCycle " + lifeCycle + " " + activity.getClass().getSimpleName());
	}
}
