/*
 * Rewrites an HttpRequest to go to the HTTPDNS-resolved IP while the original host name travels in
 * the Host header.
 */
package com.sollalix.zhuishushenqi.api.httpdns;

import com.github.kevinsawicki.http.HttpRequest;

import java.net.URL;

/**
 * Http Request Rewriter for httpDNS
 */
public final class HttpRequestRewriter {

	private static HttpRequestRewriter instance;

	private HttpRequestRewriter() {

	}

	public synchronized static HttpRequestRewriter getInstance() {
		if (instance == null) {
			instance = new HttpRequestRewriter();
		}
		return instance;
	}

	public HttpRequest rewriteRequest(HttpRequest request, int retry) {
		URL url = request.url();
		String host = url.getHost();
		URL ipUrl = HttpDnsHelper.resolveUrl(url);
		
		if(ipUrl != null) {
			try {
				// Only the method and a Host header are set on the replacement, and the Host
				// header lets the server route by name although the connection targets an IP. If
				// construction throws, the original request is returned.
				request = new HttpRequest(ipUrl, request.method());
				request.header("Host", host);
			} catch (Exception e) {
			}
		}
		return request;
	}

}
