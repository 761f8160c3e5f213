// Stand-in for the pay SDK's log appender interface.
package cn.uc.paysdk.log;

public interface LogAppender {
	void append(LogContext logContext, LogEvent logEvent);

	void setFormatter(LogFormatter formatter);
}
