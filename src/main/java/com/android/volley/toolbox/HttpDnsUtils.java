/*
 * Lazily creates one shared HTTPDNS service bound to the application context. The service skips
 * HTTPDNS whenever a system HTTP proxy is set, may return expired IPs, and logs only in debug
 * builds. getIpByHost resolves a host through it and turns any exception into null.
 * preResolveHosts registers the hosts of the configured CDN URLs for resolution ahead of use.
 */
package com.android.volley.toolbox;

import android.net.Proxy;
import android.os.Build;

import cn.dradaria.neostore.AppContext2;
import cn.dradaria.neostore.utils.DebugUtils;

import com.alibaba.sdk.android.httpdns.DegradationFilter;
import com.alibaba.sdk.android.httpdns.HttpDns;
import com.alibaba.sdk.android.httpdns.HttpDnsService;

import config.AppConfig;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class HttpDnsUtils {

    private static HttpDnsService mInstance;

    /**
     * From ICE_CREAM_SANDWICH on it reads the http.proxyHost and http.proxyPort system properties,
     * a missing port counting as -1; older releases ask android.net.Proxy. A proxy counts only
     * when a host is set and the port is not -1.
     */
    private static boolean detectIfProxyExist() {
        // 获取代理信息
        boolean isProxyExist = false;
        String host = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? System.getProperty("http.proxyHost") : Proxy
                .getHost(AppContext2.getContext());
        int rawPort = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) ? Integer.parseInt(System.getProperty("http.proxyPort") == null ? "-1"
                : System.getProperty("http.proxyPort")) : Proxy.getPort(AppContext2.getContext());
        if (host != null && rawPort != -1) {
            isProxyExist = true;
        }
        return isProxyExist;
    }

    /**
     * Synchronized, so concurrent first calls create and configure a single service.
     */
    public static synchronized HttpDnsService getHttpDnsService() {
        if (mInstance == null) {
            mInstance = HttpDns.getService(AppContext2.getContext(), "YOUR_HTTPDNS_ACCOUNT_ID");
            // The check runs for each hostname at lookup time, so a proxy set after the service
            // was created still makes it skip HTTPDNS.
            DegradationFilter mDegradationFilter = new DegradationFilter() {
                @Override
                public boolean shouldDegradeHttpDNS(String hostname) {
                    // 存在代理时返回true，不请求HTTPDNS服务。
                    // dns降级
                    return detectIfProxyExist();
                }
            };
            mInstance.setDegradationFilter(mDegradationFilter);
            // 是否使用过期的ip
            mInstance.setExpiredIPEnabled(true);

            mInstance.setLogEnabled(DebugUtils.isDebugEnabled());
        }

        return mInstance;
    }

    /**
     * 异步获取host对应的ip，出错时返回null
     */
    public static String getIpByHost(String host) {
        try {
            return getHttpDnsService().getIpByHostAsync(host);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Malformed CDN entries are printed and skipped, and each valid URL contributes only its host
     * name to the pre-resolve list.
     */
    public static void preResolveHosts() {
        List<String> cdnDomain = AppConfig.getInstance().getCDNDomain();
        ArrayList<String> preDomain = new ArrayList<>();
        for (String url : cdnDomain) {
            try {
                String host = new URL(url).getHost();
                preDomain.add(host);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
        getHttpDnsService().setPreResolveHosts(preDomain);
    }

}
