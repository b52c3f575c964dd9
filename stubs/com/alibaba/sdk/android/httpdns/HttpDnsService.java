// Stand-in for Alibaba Cloud HTTPDNS (not served; its servers can't be reached): resolves hosts in
// the background through the system resolver and answers from that cache, as the async lookup of
// the real service does (null until an address is known).
package com.alibaba.sdk.android.httpdns;

import android.util.Log;

import java.net.InetAddress;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class HttpDnsService {
    private static final String TAG = "HttpDns";
    private static final long TTL_MILLIS = 60_000L;

    private final Map<String, Entry> mCache = new ConcurrentHashMap<>();
    private final Map<String, Boolean> mResolving = new ConcurrentHashMap<>();
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();
    private volatile DegradationFilter mDegradationFilter;
    private volatile boolean mExpiredIpEnabled;
    private volatile boolean mLogEnabled;

    HttpDnsService() {
    }

    public void setDegradationFilter(DegradationFilter filter) {
        mDegradationFilter = filter;
    }

    public void setExpiredIPEnabled(boolean enabled) {
        mExpiredIpEnabled = enabled;
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    /** Resolves these hosts ahead, so later lookups find them. */
    public void setPreResolveHosts(List<String> hosts) {
        for (String host : hosts) {
            resolveAsync(host);
        }
    }

    /** The cached address of host, or null (then a lookup starts in the background). */
    public String getIpByHostAsync(String host) {
        DegradationFilter filter = mDegradationFilter;
        if (host == null || (filter != null && filter.shouldDegradeHttpDNS(host))) {
            return null;
        }
        Entry entry = mCache.get(host);
        boolean expired = entry == null || System.currentTimeMillis() > entry.expiresAt;
        if (expired) {
            resolveAsync(host);
        }
        if (entry == null || (expired && !mExpiredIpEnabled)) {
            return null;
        }
        return entry.ip;
    }

    private void resolveAsync(final String host) {
        if (mResolving.putIfAbsent(host, Boolean.TRUE) != null) {
            return;
        }
        mExecutor.execute(() -> {
            try {
                String ip = InetAddress.getByName(host).getHostAddress();
                mCache.put(host, new Entry(ip, System.currentTimeMillis() + TTL_MILLIS));
                if (mLogEnabled) {
                    Log.d(TAG, host + " -> " + ip);
                }
            } catch (Exception e) {
                if (mLogEnabled) {
                    Log.d(TAG, "cannot resolve " + host + ": " + e);
                }
            } finally {
                mResolving.remove(host);
            }
        });
    }

    private static final class Entry {
        final String ip;
        final long expiresAt;

        Entry(String ip, long expiresAt) {
            this.ip = ip;
            this.expiresAt = expiresAt;
        }
    }
}
