// Stand-in for the UC pay SDK (billing): registers the app and answers every pay unpaid; no billing service here.
package cn.uc.paysdk;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.util.Log;

import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

public class SDKCore {
	private static final String TAG = "SDKCore";

	public static void registerEnvironment(Application application) {
		Log.d(TAG, "registerEnvironment " + application.getPackageName());
	}

	public static void pay(Activity activity, Intent payIntent, SDKCallbackListener listener) {
		Log.d(TAG, "pay " + payIntent.getExtras());
		listener.onErrorResponse(new SDKError("unpaid"));
	}
}
