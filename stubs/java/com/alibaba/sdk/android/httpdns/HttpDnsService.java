// Stand-in for the Aliyun HTTPDNS SDK: resolves nothing, so callers use the host itself.
package com.alibaba.sdk.android.httpdns;

public class HttpDnsService {
    public String getIpByHostAsync(String host) {
        return null;
    }

    public void setDegradationFilter(DegradationFilter filter) {
    }

    public void setPreResolveAfterNetworkChanged(boolean enable) {
    }
}
