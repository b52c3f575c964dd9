/*
 * OkHttp interceptor that records, for each request to a hostname, the IP address of the
 * connection actually used. It keeps the latest 100 hosts in a FIFO cache that IpResolver reads.
 * Errors while recording are logged and never stop the request.
 */
package cn.dradaria.downloadlib.utils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class IpInterceptor implements Interceptor {
    private static FifoCache<String> ipCache = new FifoCache<String>(100);
    private static final String TAG = "IpInterceptor";

    public static String getCachedIp(String host) {
        return ipCache.get(host);
    }

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        try {
            String host = chain.request().url().host();
            if (!IpResolver.isIpv4(host)) {
                // chain.connection() is null for an application interceptor, so addresses are only
                // recorded when this is installed as a network interceptor; otherwise the
                // exception is caught and logged.
                String ip = chain.connection().route().socketAddress().getAddress().getHostAddress();
                ipCache.put(host, ip);
            }
        } catch (Exception e) {
            Logger.logError(TAG, e.getMessage());
        }
        return chain.proceed(chain.request());
    }
}
