// Stand-in for Alibaba Cloud HTTPDNS (not served): hands out one resolver per account.
package com.alibaba.sdk.android.httpdns;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public final class HttpDns {
    private static final Map<String, HttpDnsService> sServices = new HashMap<>();

    private HttpDns() {
    }

    public static synchronized HttpDnsService getService(Context context, String accountId) {
        HttpDnsService service = sServices.get(accountId);
        if (service == null) {
            service = new HttpDnsService();
            sServices.put(accountId, service);
        }
        return service;
    }
}
