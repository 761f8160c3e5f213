/*
 * Base for appenders that turn an event into text. formatLog runs the configured formatter, then
 * passes the output through enCodeLog, which applies the encoder only to non-empty text.
 */
package cn.uc.paysdk.log.impl;

import android.text.TextUtils;

import cn.uc.paysdk.log.LogAppender;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEncoder;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogFormatter;

public abstract class FormatterAppender implements LogAppender {

	protected String formatLog(final LogContext logContext,
			final LogEvent logEvent) {
		// With no formatter the result is an empty string and the encoder is never called.
		return mFormatter == null ? "" : enCodeLog(mFormatter.format(logContext, logEvent));
	}

	protected LogFormatter mFormatter;
	protected LogEncoder mEncoder;

	String enCodeLog(String output) {
		// Null or empty text, or a missing encoder, returns the input unchanged.
		if (!TextUtils.isEmpty(output) && mEncoder != null) {
			return mEncoder.encode(output);
		} else {
			return output;
		}
	}

	native String nativeEncodeLog(String output);

	public void setEncoder(LogEncoder encoder) {
		mEncoder = encoder;

	}

	@Override
	public void setFormatter(LogFormatter formatter) {
		mFormatter = formatter;
	}
}
