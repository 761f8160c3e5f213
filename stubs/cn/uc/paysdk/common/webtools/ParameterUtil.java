// Stand-in for the pay SDK's request parameter helper.
package cn.uc.paysdk.common.webtools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

public class ParameterUtil {
	public static String mapToUrl(Map<String, String> params) throws UnsupportedEncodingException {
		StringBuilder url = new StringBuilder();
		for (Map.Entry<String, String> param : params.entrySet()) {
			if (url.length() > 0) {
				url.append('&');
			}
			url.append(URLEncoder.encode(param.getKey(), "UTF-8")).append('=')
					.append(URLEncoder.encode(param.getValue(), "UTF-8"));
		}
		return url.toString();
	}
}
