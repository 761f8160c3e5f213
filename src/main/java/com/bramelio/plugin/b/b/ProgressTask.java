/*
 * An AsyncTask that runs a job, picked by its code, in the background and shows text messages in
 * an optional dialog. The constructor sets state to 1 and builds the worker a_2 with this task.
 * doInBackground returns worker.a(code, params). publishMessage wraps one string for
 * publishProgress, and onProgressUpdate then writes it into the dialog on the UI thread.
 */
package com.bramelio.plugin.b.b;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bramelio.plugin.d.a.a;

/**
 * 进度服务任务
 * 
 */
public final class ProgressTask extends AsyncTask {
	// 任务ID
	private int code;
	// 任务控制状态
	private int state;
	// 任务回调
	private a listener = null;
	// 任务等待框
	private ProgressDialog progressDialog = null;
	// 任务操作工具
	private com.bramelio.plugin.b.b.b.a worker = null;
	
	/**
	 * 创建进度任务
	 * @param callback
	 * @param taskCode
	 * @param progressDialog
	 */
	public ProgressTask(a callback, int taskCode, ProgressDialog progressDialog) {
		// 设置任务回调监听
		this.listener = callback;
		
		// 设置任务控制状态
		this.state = 1;
		
		// 设置任务ID
		this.code = taskCode;
		
		// 设置任务等待
		this.progressDialog = progressDialog;
		
		//创建任务操作工具
		worker = new a_2(this);
	}
	
	/**
	 * 发布消息
	 * @param msg
	 */
	public final void publishMessage(String msg) {
		publishProgress(new String[] {msg});
	}
	
	@Override
	protected final Object doInBackground(Object... objs) {
		// The cast succeeds only when the argument array itself is a String[].
		String[] params = (String[]) objs;
		return worker.a(code, params);
	}
	
	@Override
	protected final native void onPreExecute();
	
	@Override
	protected final void onProgressUpdate(Object... objs) {
		String[] params = (String[]) objs;
		if (progressDialog != null) {
			// Only the first entry is shown, and publishMessage always sends exactly one.
			progressDialog.setMessage(params[0]);
		}
		
		super.onProgressUpdate(params);
	}
	
	@Override
	protected final native void onPostExecute(Object obj);
}
