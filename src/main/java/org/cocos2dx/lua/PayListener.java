/*
 * Singleton payment-result listener that turns SDK responses into a JSON string for
 * MiguPay.callback. Any error reports {"result":"fail"}. A successful response of type 101 with
 * non-empty data is parsed as an order. It reports "success" when ORDER_STATUS is exactly "00" and
 * "cancel" otherwise. Other response types, empty data and JSON parse errors send no callback at
 * all.
 */
package org.cocos2dx.lua;

import android.content.Context;
import android.text.TextUtils;

import cn.uc.paysdk.face.commons.Response;
import cn.uc.paysdk.face.commons.SDKCallbackListener;
import cn.uc.paysdk.face.commons.SDKError;

import org.json.JSONException;
import org.json.JSONObject;

public class PayListener implements SDKCallbackListener{
    private static final String TAG = "JNI_PayListener";
    private Context sContext;
	private static PayListener _instance = null;


	/**
	 * Created on first request, and later calls return the same listener.
	 */
	public static PayListener getInstance() {
		if (_instance == null) {
			_instance = new PayListener();
		}
		return _instance;
	}


	private PayListener() {

	}



    @Override
    public void onErrorResponse(SDKError error) {
        String retStr = "{\"result\":\"fail\"}";
        MiguPay.callback(retStr);
    }



    @Override
    public void onSuccessful(int statusCode, Response response) {
        switch (response.getType()) {
            case 101: {
                // The response's message is set to "00" before its data is examined.
                response.setMessage("00");

                try {
                    if (!TextUtils.isEmpty(response.getData())) {
                        JSONObject order = new JSONObject(response.getData());
                        // getString throws JSONException when a key is missing. The catch below
                        // then swallows it, so MiguPay.callback is never called for that order.
                        String CP_ORDER_ID = order.getString("CP_ORDER_ID");
                        String TRADE_ID = order.getString("TRADE_ID");
                        String PAY_MONEY = order.getString("PAY_MONEY");
                        String PAY_TYPE = order.getString("PAY_TYPE");
                        String retStr;
                        // compareTo returning 0 means an exact string match, so "0" or "000" count
                        // as cancel.
                        if (order.getString("ORDER_STATUS").compareTo("00") == 0) {
                            retStr = "{\"result\":\"success\"}";
                        }
                        else {
                            retStr = "{\"result\":\"cancel\"}";
                        }
                        MiguPay.callback(retStr);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    public void setContext(Context context) {
        this.sContext = context;
    }
}
