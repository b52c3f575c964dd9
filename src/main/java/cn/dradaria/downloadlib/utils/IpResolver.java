/*
 * Turns a URL into an IP address string. An IPv4 host is returned as-is, a host already seen by
 * IpInterceptor gives its cached connection IP, and any other host goes through a blocking DNS
 * lookup.
 */
package cn.dradaria.downloadlib.utils;

import android.text.TextUtils;

import java.net.InetAddress;
import java.net.URL;
import java.util.regex.Pattern;

public class IpResolver {

    private static final String TAG = "IPResolver";
    private static final Pattern IP_PATTERN
            = Pattern.compile("^((25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)\\.){3}(25[0-5]|2[0-4][0-9]|[01]?[0-9][0-9]?)$");

    public static String resolveIp(String url) {
        try {
            URL cmurl = new URL(url);
            String hostName = cmurl.getHost();
            if (IpResolver.isIpv4(hostName)) {
                return hostName;
            } else {
                String host = IpInterceptor.getCachedIp(hostName);
                if (!TextUtils.isEmpty(host)) {
                    return host;
                } else {
                    // Each resolved address is followed by a comma, so two addresses give "a,b,".
                    // An unknown host or a malformed URL ends in the catch and returns "".
                    InetAddress[] addresses = InetAddress.getAllByName(hostName);
                    StringBuilder ips = new StringBuilder();
                    for (InetAddress ip : addresses) {
                        ips.append(ip.getHostAddress()).append(",");
                    }
                    return ips.toString();
                }
            }
        } catch (Exception e) {
            Logger.logError(TAG, "getIPAddress," + e.getMessage());
            return "";
        }
    }

    public static boolean isIpv4(String ip) {
        return (IP_PATTERN.matcher(ip).matches());
    }
}
