/*
 * Static access to the SDK's SharedPreferences, held in one static field. getResetUI and
 * getRexProj call init while the field is null, then read from it. getEditor does not call init
 * and returns null until the field is set. Keys are fixed strings, and a missing key reads as 0 or
 * as the empty string.
 */
package cn.uc.paysdk.setting;

import android.content.SharedPreferences;

/**
 * sdk property
 */
public class SdkPreference {
	private static final String CLASS_NAME = SdkPreference.class
			.getSimpleName();

	private static final String PREF_UCGAME_SDK_NAME = "cn.uc.paysdk.pref";
	private static final String PREF_RESET_UI = "cn.uc.paysdk.resetui";
	private static final String PREF_REX_PROJ = "cn.uc.paysdk.rexProj";
	// odex目录后缀md5
	private static final String PREF_ODEX_SUFFIX_MD5 = "cn.uc.paysdk.dex.suffix.md5";
	// odex目录前缀md5
	private static final String PREF_ODEX_PERFIX_MD5 = "cn.uc.paysdk.dex.perfix.md5";

	private static SharedPreferences _sdkPref = null;

	private static native void init();

	public static SharedPreferences.Editor getEditor() {
		if (_sdkPref == null) {
			// Callers must check for null, because unlike the getters this method never attempts
			// init.
			return null;
		}

		return _sdkPref.edit();
	}

	public static int getResetUI() {
		if (_sdkPref == null) {
			init();
		}
		// Reading relies on init having set _sdkPref.
		return _sdkPref.getInt(PREF_RESET_UI, 0);
	}

	public static String getRexProj() {
		if (_sdkPref == null) {
			init();
		}
		return _sdkPref.getString(PREF_REX_PROJ, "");
	}

	public static native void setRexProj(String rexProj);

	public static native void clearData();
	
	public static native void setODexSuffixMd5(String sdkVersion, String md5);
	
	public static native String getODexSuffixMd5(String sdkVersion);
	
	public static native void setODexPerfixMd5(String sdkVersion, String md5);

	public static native String getODexPerfixMd5(String sdkVersion);

	public static native void setResetUI(int resetUI);
}
