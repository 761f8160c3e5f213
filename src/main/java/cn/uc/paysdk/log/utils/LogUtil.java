/*
 * Static helpers for log files: formatting dates through DateUtil, counting, reading, writing and
 * uploading logs, and building and parsing log file names. The path form of getLogCount opens a
 * stream and hands it to the stream form. handleNewLogFormat picks a formatter by a version string
 * and formats a JSON array of entries with the shared LogContext. randomNextInt is a counter kept
 * in static state that wraps back to zero.
 */
package cn.uc.paysdk.log.utils;

import android.annotation.SuppressLint;

import cn.uc.paysdk.common.utils.DateUtil;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogFormatter;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;

public class LogUtil {
	
	/**
	 * Upper bound for randomNextInt's counter: 1073741824 is 2^30.
	 */
	static final int CYCLE = 1073741824;
	static final String FORMATTER = "yyyyMMddHHmmss";
	static final String YMD_FORMATTER = "yyyyMMdd"; 
	/**
	 * The two patterns are 14 and 8 characters long.
	 */
	static final int FORMATTER_LEN = FORMATTER.length();
	static final int YMD_FORMATTER_LEN = YMD_FORMATTER.length();
	private static final String TAG = "LogUtil";

	// Log file name suffixes
	public static final String MARK_FILE_NAME_SUFFIX = "mark";
	public static final String SYS_FILE_NAME_SUFFIX = "sys";
	public static final String ACTION_FILE_NAME_SUFFIX = "stat";
	public static final String UPLOAD_FILE_NAME_SUFFIX = "_upload";
	
	public static String formatDate(Date date) {
		return formatDate(date, "yyyy-MM-dd HH:mm:ss");
	}

	public static String formatDate(Date date, String pattern) {
		return DateUtil.format(date, pattern);
	}

	public static int getLogCount(String path) {
		try {
			// The opened stream is passed on and not closed here. Any Throwable, such as a missing
			// file, yields 0, so 0 can mean either an empty log or a failure.
			return getLogCount(new FileInputStream(path));
		} catch (Throwable e) {
			e.printStackTrace();
		}
		return 0;
	}
	public static native boolean writeLog(OutputStream os, String logContent);

	private static native LogFormatter getLogFormatter(String version);

	public static native JSONArray readLog(InputStream is);

	private static String handleNewLogFormat(String fileName, JSONArray jArray)
			throws JSONException {
		// The file name is passed as getLogFormatter's version argument.
		return getLogFormatter(fileName).format(LogContext.getInstance(), jArray);
	}

	public static native int getLogCount(InputStream is);

	public static native boolean uploadLogFile(String fileName, boolean expired);
	
	/**
	 * Static counter shared by every caller of randomNextInt, starting at 0.
	 */
	private static int next = 0;
	
	private static int randomNextInt(){
		// It increments before the check, so results run 1 up to CYCLE. On the next call next
		// becomes CYCLE+1, is reset, and 0 is returned. Because CYCLE is 2^30, the int never
		// overflows.
		next ++; 
		if(next > CYCLE)
			next = 0;
		return next;
	}
	
	public static native String generateLogFileName(int lifeSpan);

	public static native String generateUploadingLogFileName(String nextLogFileName);

	@SuppressLint("SimpleDateFormat")
	public static native Date getDateFromFileName(String fileName);

	public static native boolean writeLog(String fileName, String logContent);
}
