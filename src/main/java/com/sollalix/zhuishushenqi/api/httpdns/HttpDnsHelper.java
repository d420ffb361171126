/*
 * Swaps a URL's host for an IP address from the Alibaba HttpDns service, which the static block
 * sets up once.
 */
package com.sollalix.zhuishushenqi.api.httpdns;

import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;
import com.arcsoft.hpay100.b.c;
import com.sollalix.zhuishushenqi.MyApplication;

import java.net.URL;

public final class HttpDnsHelper {

	private static HttpDnsService service;

	public static URL resolveUrl(URL url) {
		String originUrl = url.toString();
		URL newUrl = null;
		try {

			String host = url.getHost();

			String newHost = service.getIpByHostAsync(host);
			if (!c.isEmpty(newHost)) {
				// replaceFirst treats host as a regular expression and replaces its first match.
				// Any exception, including one from a null service, leaves newUrl null, so callers
				// keep the original URL.
				String urlStr = originUrl.replaceFirst(host, newHost);
				newUrl = new URL(urlStr);
			} else {
				newUrl = null;
			}
		} catch (Exception e) {
		}
		return newUrl;
	}

	static {
		try {
			service = HttpDns.getService(MyApplication.getInstance(), "YOUR_HTTPDNS_ACCOUNT_ID");
			// 过滤不进行HTTPDNS解析的代理环境
			service.setDegradationFilter(new ProxyDegradationFilter());
			service.setPreResolveAfterNetworkChanged(true);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
