/*
 * Static bridge to the TalkingData game-analytics library. init stores the activity, and
 * initWithInfo starts the library on the UI thread with a key and channel. setAccount must run
 * before the account setters, since each uses the TDGAAccount it returns. Until then s_instance is
 * null and those calls throw NullPointerException. Charge, reward, item and event calls pass
 * straight to the library's static methods, and onPause and onResume forward the activity
 * lifecycle using the stored activity.
 */
package org.cocos2dx.lua;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.Map;

public class TalkingDataWrap { 
	/**
	 * Account returned by the most recent setAccount call, replaced on each call.
	 */
	private static TDGAAccount s_instance;
	private static MyAppActivity s_Context_instance;
	public static void init(MyAppActivity context){
		s_Context_instance = context;
	}
	// TalkingData
	public static void initWithInfo(final String key,final String channel) {
		s_Context_instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				TalkingDataGA.init(s_Context_instance, key, channel);
			}
		});

	}

	public static void setAccount(String accountId) {
		s_instance = TDGAAccount.setAccount(accountId);
	}

	public static void setAccountType(int accountType) {
		// Codes 1 through 4 map to REGISTERED, QQ, TYPE1 and TYPE2. Any other code falls through
		// with REGISTERED.
		TDGAAccount.AccountType type = TDGAAccount.AccountType.REGISTERED;
		switch (accountType) {
		case 1:
			type = TDGAAccount.AccountType.REGISTERED;
			break;
		case 2:
			type = TDGAAccount.AccountType.QQ;
			break;
		case 3:
			type = TDGAAccount.AccountType.TYPE1;
			break;
		case 4:
			type = TDGAAccount.AccountType.TYPE2;
			break;
		}
		s_instance.setAccountType(type);
	}

	public static void setAccountName(String name) {
		s_instance.setAccountName(name);
	}

	public static void setLevel(int level) {
		s_instance.setLevel(level);
	}

	public static void setGameServer(String server) {
		s_instance.setGameServer(server);
	}

	public static void setGender(int gender) {
		TDGAAccount.Gender type = TDGAAccount.Gender.UNKNOW;

		// 0 maps to MALE and 1 to FEMALE, and any other value keeps UNKNOW.
		switch (gender) {
		case 0:
			type = TDGAAccount.Gender.MALE;
			break;
		case 1:
			type = TDGAAccount.Gender.FEMALE;
			break;
		}
		s_instance.setGender(type);
	}

	public static void setAge(int age) {
		s_instance.setAge(age);
	}

	// 充值开始
	public static void onChargeRequest(String orderId, String iapId,
			String currencyType, String paymentType, float currencyAmount,
			float virtualCurrencyAmount){
		// The library takes currencyAmount before currencyType, so the arguments are reordered
		// from this wrapper's own parameter order.
		TDGAVirtualCurrency.onChargeRequest(orderId, iapId, currencyAmount, currencyType, virtualCurrencyAmount, paymentType); 
	}

	// 充值成功
	public static void onChargeSuccess(String orderId){
		TDGAVirtualCurrency.onChargeSuccess(orderId); 
	}

	public static void onReward(float virtualCurrencyAmount, String reason){
		TDGAVirtualCurrency.onReward(virtualCurrencyAmount, reason); 
	}

  	public static void onPurchase(String item, int itemNumber, float priceInVirtualCurrency){
  		TDGAItem.onPurchase(item, itemNumber, priceInVirtualCurrency); 
  	}
  	public static void onUse(String item, int itemNumber){
  		TDGAItem.onUse(item, itemNumber); 
  	}
  	public static void onEvent(String event){
		// An empty map is passed, so events carry no parameters.
		Map<String, Object> map = new HashMap<String, Object>();
		TalkingDataGA.onEvent(event, map); 
  	}
	
	public static void onPause() {
		// Uses the activity stored by init, so init must run before the first pause or resume.
		TalkingDataGA.onPause(s_Context_instance);
	}

	public static void onResume() {
		TalkingDataGA.onResume(s_Context_instance);
	}
	
}
