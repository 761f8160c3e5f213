/*
 * Writes log events to a file off the caller's thread. append queues each event as a task on a
 * static executor, and that task calls doAppende with doUpload set to true. File name, uploader,
 * upload filter and network appender are plain fields set through setters, with no checks.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogAppender;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogFileUploader;

import java.util.concurrent.Executor;

public class FileAppender extends FormatterAppender {
	private static final String TAG = "FileAppender";
	String mFileName;
	private UploadFilter mFilter;
	private LogFileUploader mFileUploader;
	private LogAppender mNetworkAppender;
	/**
	 * Shared by every FileAppender. setExecutor replaces it for all instances, and tasks already
	 * queued stay on the executor they were given to.
	 */
	private static Executor sFileExecutor = LogContext.FILE_EXECUTOR;
	
	static void setExecutor(Executor executor){
		sFileExecutor = executor;
	}

	private native String writeLog2File(LogEvent event);
	
	private native void doAppende(LogContext logContext, boolean doUpload, LogEvent logEvent);
	
	public String getFileName() {
		return mFileName;
	}

	public LogFileUploader getFileUploader() {
		return mFileUploader;
	}

	public UploadFilter getUploadFilter() {
		return mFilter;
	}

	public void setFileName(String fileName) {
		mFileName = fileName;
	}

	public void setFileUploader(LogFileUploader fileUploader) {
		mFileUploader = fileUploader;
	}

	public void setNetworkAppender(LogAppender networkAppender) {
		mNetworkAppender = networkAppender;
	}

	public void setUploadFilter(UploadFilter filter) {
		this.mFilter = filter;
	}

	@Override
	public void append(final LogContext logContext, final LogEvent logEvent) {
		sFileExecutor.execute(new Runnable() {
			@Override
			public void run() {
				try {
					// Any Throwable is printed and swallowed, so a failed write never escapes the
					// queued task.
					doAppende(logContext, true, logEvent);
				}catch(Throwable t) {
					t.printStackTrace();
				}
			}
		});
	}
}
