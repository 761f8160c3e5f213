// Stand-in for the pay SDK's log context: one shared context and the executors the appenders write on.
package cn.uc.paysdk.log;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class LogContext {
	public static final Executor FILE_EXECUTOR = Executors.newSingleThreadExecutor();
	public static final Executor NETWORK_EXECUTOR = Executors.newSingleThreadExecutor();
	private static final LogContext s_instance = new LogContext();

	public static LogContext getInstance() {
		return s_instance;
	}
}
