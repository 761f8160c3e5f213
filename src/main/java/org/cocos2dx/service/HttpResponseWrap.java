/*
 * Logs the outcome of an asynchronous text HTTP request and hands each successful response body to
 * the push service supplied at construction.
 */
package org.cocos2dx.service;

import android.util.Log;

import com.loopj.android.http.TextHttpResponseHandler;

import org.apache.http.Header;

public class HttpResponseWrap extends TextHttpResponseHandler{
	
	private ServicePushService m_pushService = null;
	
	HttpResponseWrap(ServicePushService pushService) { m_pushService = pushService; }

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
		Log.d("PushService ","onFailure: " + responseString);
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		Log.d("PushService ","onSuccess: " + responseString);
		// Assumes a non-null service was passed to the constructor; otherwise this throws a
		// NullPointerException.
		m_pushService.handleResponseString(responseString);
	}

}
