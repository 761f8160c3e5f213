// Stand-in for the update SDK's query callback.
package com.excelliance.kxqp.sdk;

public interface IQueryUpdateCallback {
	void onUpdateResult(int result);
}
