// Stand-in for the UC pay SDK's error.
package cn.uc.paysdk.face.commons;

public class SDKError {
	private final String mMessage;

	public SDKError(String message) {
		mMessage = message;
	}

	public String getMessage() {
		return mMessage;
	}
}
