/*
 * Checks how the pay SDK's log appenders turn an event into text. The file appender passes the
 * formatter's output through the M9 encoder, while the network appender returns it as is. LogUtil
 * is also checked, formatting dates with its default pattern and with a given one.
 */
package cn.uc.paysdk.log.impl;

import static org.junit.Assert.assertEquals;

import cn.uc.paysdk.common.security.SecurityUtil;
import cn.uc.paysdk.log.LogContext;
import cn.uc.paysdk.log.LogEvent;
import cn.uc.paysdk.log.LogFormatter;
import cn.uc.paysdk.log.utils.LogUtil;

import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogFormatTest {
    /**
     * Returns fixed text for any event, so the expected encoded value can be computed in the test.
     */
    private static final LogFormatter FORMATTER = new LogFormatter() {
        @Override
        public String format(LogContext logContext, LogEvent logEvent) {
            return "pay ok";
        }

        @Override
        public String format(LogContext logContext, JSONArray logs) {
            return logs.toString();
        }
    };

    @Test
    public void fileLogsAreEncodedNetworkLogsAreNot() {
        FileAppender file = new FileAppender();
        file.setEncoder(new M9LogEncoder());
        // Without a formatter, the file appender yields an empty string even though an encoder is
        // set.
        assertEquals("", file.formatLog(LogContext.getInstance(), new LogEvent()));
        file.setFormatter(FORMATTER);
        // The expected value is encoded with the V_1_0_1 key constant, which pins that key, and
        // not the old one, as the one the file appender uses.
        assertEquals(SecurityUtil.encodeM9("pay ok", SecurityUtil.M9_SECRET_KEY_V_1_0_1),
                file.formatLog(LogContext.getInstance(), new LogEvent()));

        NetworkAppender network = new NetworkAppender();
        network.setEncoder(new M9LogEncoder());
        network.setFormatter(FORMATTER);
        // The encoder set on the network appender does not change its output.
        assertEquals("pay ok", network.formatLog(LogContext.getInstance(), new LogEvent()));
    }

    @Test
    public void datesInTheGivenPattern() {
        Calendar calendar = Calendar.getInstance();
        // Calendar months are zero-based constants, so MARCH prints as 03; milliseconds stay at
        // their current value, but neither pattern shows them.
        calendar.set(2026, Calendar.MARCH, 5, 7, 8, 9);
        Date date = calendar.getTime();
        // The default pattern gives year-month-day, a space, then 24-hour time with two-digit
        // fields.
        assertEquals("2026-03-05 07:08:09", LogUtil.formatDate(date));
        assertEquals("20260305", LogUtil.formatDate(date, "yyyyMMdd"));
    }
}
