// Stand-in for the pay SDK's log encoding: the text XORed with the key's bytes, then Base64.
package cn.uc.paysdk.common.security;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class SecurityUtil {
	public static final String M9_SECRET_KEY_OLD = "m9-log-key-old";
	public static final String M9_SECRET_KEY_V_1_0_1 = "m9-log-key-1.0.1";

	public static String encodeM9(String data, String key) {
		return Base64.encodeToString(xor(data.getBytes(StandardCharsets.UTF_8), key), Base64.NO_WRAP);
	}

	public static String decodeM9(String data, String key) {
		return new String(xor(Base64.decode(data, Base64.NO_WRAP), key), StandardCharsets.UTF_8);
	}

	private static byte[] xor(byte[] bytes, String key) {
		byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
		for (int i = 0; i < bytes.length; i++) {
			bytes[i] ^= keyBytes[i % keyBytes.length];
		}
		return bytes;
	}
}
