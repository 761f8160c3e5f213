// Stand-in for TalkingData's game account: logs each call with its values; no analytics service here.
package com.tendcloud.tenddata;

import android.util.Log;

/**
 * setAccount returns a new object on each call, holding only the id; each setter just logs that id
 * with its value.
 */
public class TDGAAccount {
	public enum AccountType { REGISTERED, QQ, TYPE1, TYPE2 }

	public enum Gender { UNKNOW, MALE, FEMALE }

	private final String mAccountId;

	private TDGAAccount(String accountId) {
		mAccountId = accountId;
	}

	public static TDGAAccount setAccount(String accountId) {
		Log.d(TalkingDataGA.TAG, "setAccount " + accountId);
		return new TDGAAccount(accountId);
	}

	public void setAccountType(AccountType type) {
		Log.d(TalkingDataGA.TAG, mAccountId + " setAccountType " + type);
	}

	public void setAccountName(String name) {
		Log.d(TalkingDataGA.TAG, mAccountId + " setAccountName " + name);
	}

	public void setLevel(int level) {
		Log.d(TalkingDataGA.TAG, mAccountId + " setLevel " + level);
	}

	public void setGameServer(String server) {
		Log.d(TalkingDataGA.TAG, mAccountId + " setGameServer " + server);
	}

	public void setGender(Gender gender) {
		Log.d(TalkingDataGA.TAG, mAccountId + " setGender " + gender);
	}

	public void setAge(int age) {
		Log.d(TalkingDataGA.TAG, mAccountId + " setAge " + age);
	}
}
