package com.sollalix.zhuishushenqi.api;

import com.sollalix.zhuishushenqi.api.httpdns.HostSelector;
import com.sollalix.zhuishushenqi.api.httpdns.HttpDnsSwitch;

/**
 * The resolved-address session of the http-dns rewrite: a request that went out with its own
 * Host header (an address from http-dns) and failed ends it, and later requests use plain DNS.
 */
public final class ApiSession {

    public static boolean checkStatus(String statusCode, String host) {
        return HostSelector.isValidHost(statusCode, host);
    }

    public static boolean isSessionInvalid(String statusCode, String host) {
        return checkStatus(statusCode, host);
    }

    public static void clearSession() {
        HttpDnsSwitch.setEnabled(false);
    }
}
