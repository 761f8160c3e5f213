/*
 * Queues each event as a task on a static executor that all instances share. setExecutor swaps
 * that executor for every instance.
 */
package cn.uc.paysdk.log.impl;

import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;

import java.util.concurrent.Executor;

public class NetworkAppender extends FormatterAppender{
	static Executor sNetworkExecutor = LogContext.NETWORK_EXECUTOR;

	static void setExecutor(Executor executor) {
		sNetworkExecutor = executor;
	}

	@Override
	public void append(final LogContext logContext,
			final LogEvent logEvent) {
		sNetworkExecutor.execute(new Runnable() {

			@Override
			public native void run();
		});
	}

	@Override
	protected String formatLog(LogContext logContext, LogEvent logEvent) {
		// The base formatLog applies enCodeLog, but this override returns formatter output as is,
		// so a set encoder never changes it.
		return mFormatter == null ? "" : mFormatter.format(logContext, logEvent);
	}
}
