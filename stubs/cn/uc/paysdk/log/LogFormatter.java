// Stand-in for the pay SDK's log formatter interface.
package cn.uc.paysdk.log;

import org.json.JSONArray;

public interface LogFormatter {
	String format(LogContext logContext, LogEvent logEvent);

	String format(LogContext logContext, JSONArray logs);
}
