// Stand-in for the update SDK: every query answers "no update"; no update server here.
package com.excelliance.kxqp.sdk;

import android.app.Activity;

public class GameSdk {
	public static final int RESULT_NO_UPDATE = 0;

	public static void queryUpdate(Activity activity, IQueryUpdateCallback callback, boolean silent) {
		callback.onUpdateResult(RESULT_NO_UPDATE);
	}
}
