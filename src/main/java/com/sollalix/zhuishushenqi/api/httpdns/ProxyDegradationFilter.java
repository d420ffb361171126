/*
 * Tells HttpDns to skip its own resolution while a proxy host and port are both configured.
 */
package com.sollalix.zhuishushenqi.api.httpdns;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.sollalix.zhuishushenqi.MyApplication;

/**
 * httpdns 回退逻辑：代理环境下降级处理
 */
final class ProxyDegradationFilter implements DegradationFilter {

	@Override  
	public final boolean shouldDegradeHttpDNS(String hostName) {  
		// 代理环境下降级
		String proxyHost = null;
		int proxyPort = -1;
		Context context = MyApplication.getInstance();
		// From API 14 the proxy comes from the http.proxyHost and http.proxyPort system
		// properties, with a missing port read as -1; a non-numeric port makes parseInt throw.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			proxyHost = System.getProperty("http.proxyHost");
			String port = System.getProperty("http.proxyPort");
			proxyPort = Integer.parseInt(port != null ? port : "-1");
		} else {
			proxyHost = Proxy.getHost(context);
			proxyPort = Proxy.getPort(context);
		}
		
		// Example: a host set with port 8080 returns true, and a host with no port returns false.
		if (proxyHost == null || proxyPort == -1) {
			return false;
		}
		
		return true;
		
	}

}
