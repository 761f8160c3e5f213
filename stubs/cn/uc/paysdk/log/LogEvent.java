// Stand-in for the pay SDK's log event.
package cn.uc.paysdk.log;

public class LogEvent {
}
