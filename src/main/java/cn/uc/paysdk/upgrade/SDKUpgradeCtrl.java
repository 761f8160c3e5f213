/*
 * Works out where the SDK's upgrade files sit under the activity's internal files directory and
 * reports the installed version from an entry.xml. The constructor builds two trees once: a temp
 * tree under ucpaysdk/temp/UCPaySDK and an installed tree under UCPaySDK, each ending in
 * jars/entry.xml. getVersion reads only the installed entry file.
 */
package cn.uc.paysdk.upgrade;

import android.app.Activity;
import android.text.TextUtils;

import java.io.File;

public class SDKUpgradeCtrl {
	private static final String TAG = SDKUpgradeCtrl.class.getSimpleName();
	/**
	 * update temp目录
	 */
	private static final String TEMP_FOLDER 		= "temp";
	public static final String ASSETS_UCPAYSDK = "UCPaySDK";
	private static final String ucpaysdk = "ucpaysdk";
	public static final String jarFoldername = "jars";
	
	public static final String ENTRY_XML = "entry.xml";

	private static boolean isCheckUpgrade = false;

	private final String mTempFolder;
	private final String mTempSDKFolder;
	private final String mTempEntryXmlPath;
	private final String mFilesSDKFolder;
	private final String mFilesEntryXmlPath;
	
	public static native String getEntryVersion(final String absoluteAssetPath);
	
	public String getVersion() {
		String existVersion = getEntryVersion(mFilesEntryXmlPath);
		
		// A null or empty result from getEntryVersion falls back to the default "4.5.1".
		return TextUtils.isEmpty(existVersion) ? "4.5.1" : existVersion;
	}

	public static native void delete(String object);

	public SDKUpgradeCtrl(Activity activity) {
		// For a files dir of /data/x/files, the temp entry is
		// /data/x/files/ucpaysdk/temp/UCPaySDK/jars/entry.xml and the installed entry is
		// /data/x/files/UCPaySDK/jars/entry.xml.
		mTempFolder = activity.getFilesDir() + File.separator + ucpaysdk + File.separator + TEMP_FOLDER;
		mTempSDKFolder = mTempFolder + File.separator + ASSETS_UCPAYSDK;
		mTempEntryXmlPath =  mTempSDKFolder + File.separator + jarFoldername + File.separator +  ENTRY_XML;
		
		mFilesSDKFolder = activity.getFilesDir().getAbsolutePath() + File.separator + ASSETS_UCPAYSDK;
		mFilesEntryXmlPath = mFilesSDKFolder + File.separator + jarFoldername + File.separator + ENTRY_XML;
	}

	public native void checkDownloaded();
}
