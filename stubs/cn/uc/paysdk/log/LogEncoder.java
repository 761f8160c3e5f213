// Stand-in for the pay SDK's log encoder interface.
package cn.uc.paysdk.log;

public interface LogEncoder {
	String encode(String data);

	String decode(String data);

	String nativeDecodeLog(String input);
}
