// Stand-in for Alibaba Cloud HTTPDNS (not served): decides per host whether to skip HTTPDNS.
package com.alibaba.sdk.android.httpdns;

public interface DegradationFilter {
    boolean shouldDegradeHttpDNS(String hostName);
}
