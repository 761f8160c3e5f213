/*
 * A FileFilter that judges each file only by its name. It passes the name, the stored reference
 * date and the day offset to isHistoryLog.
 */
package cn.uc.paysdk.log.impl;

import java.io.File;
import java.io.FileFilter;
import java.util.Date;

/**
 * 过滤出所有N天前日志文件列表
 */
public class HistoryLogFileFilter implements FileFilter {
	/**
	 * Milliseconds in one day: 60*60*24*1000 = 86,400,000.
	 */
	private static final long SECOND_PER_DAY = 60 * 60 * 24 * 1000L;
	private final Date mRelativeDate;
	private final int mOffsetDays;
	public HistoryLogFileFilter(Date relativeDate, int offsetDays) {
		mRelativeDate = relativeDate;
		mOffsetDays = offsetDays;
	}

	@Override
	public boolean accept(File pathname) {
		// Path and timestamps are ignored, and the int offset widens to long for the call.
		return isHistoryLog(pathname.getName(), mRelativeDate, mOffsetDays);
	}

	static native boolean isHistoryLog(String fileName, Date date, long offsetDays);
}
