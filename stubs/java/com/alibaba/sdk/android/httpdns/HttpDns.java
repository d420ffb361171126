// Stand-in for the Aliyun HTTPDNS SDK: hands out the resolver that answers nothing.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

public class HttpDns {
    private static final HttpDnsService SERVICE = new HttpDnsService();

    public static HttpDnsService getService(Context context, String accountId) {
        return SERVICE;
    }
}
