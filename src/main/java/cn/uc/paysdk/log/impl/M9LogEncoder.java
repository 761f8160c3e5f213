/*
 * A LogEncoder that hands non-empty text to SecurityUtil's M9 routines and returns null or empty
 * input unchanged.
 */
package cn.uc.paysdk.log.impl;

import android.text.TextUtils;

import cn.uc.paysdk.common.security.SecurityUtil;
import cn.uc.paysdk.log.LogEncoder;

public class M9LogEncoder implements LogEncoder {
	@Override
	public native String nativeDecodeLog(String input);

	@Override
	public String encode(String data) {
		if (!TextUtils.isEmpty(data)) {
			// Encoding uses the V_1_0_1 key and decoding below uses the OLD key, so changing
			// either key affects only that direction.
			return SecurityUtil.encodeM9(data,
					SecurityUtil.M9_SECRET_KEY_V_1_0_1);
		} else {
			return data;
		}
	}

	@Override
	public String decode(String data) {
		if (!TextUtils.isEmpty(data)) {
			return SecurityUtil.decodeM9(data,
					SecurityUtil.M9_SECRET_KEY_OLD);
		} else {
			return data;
		}
	}
}
