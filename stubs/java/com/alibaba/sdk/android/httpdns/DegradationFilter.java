// Stand-in for the Aliyun HTTPDNS SDK: decides when to skip HTTPDNS for a host.
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String hostName);
}
