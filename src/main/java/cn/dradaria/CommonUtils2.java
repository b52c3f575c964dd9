/*
 * Static helpers used by download reporting and diagnostics. They return a seconds timestamp, a
 * text dump of the DNS servers ConnectivityManager reports, a speed figure from a byte count and
 * seconds, a FileProvider content Uri for a file, the device model, and a Wi-Fi or mobile label
 * for the active network. No method keeps state between calls. DownloadReporter calls
 * getNetworkType for its failure and finish reports, and calls computeSpeed when a finished
 * download has a recorded connect time.
 */
package cn.dradaria;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import cn.dradaria.downloadlib.utils.Logger;
import cn.dradaria.downloadlib.utils.SizeFormatter;

import java.io.File;
import java.net.InetAddress;
import java.util.List;

public  class CommonUtils2 {
    private static final String TAG = "Utils";
    public static final String APP_NAME = "nubiaStore";

    /**
     * Divisor that turns bytes into mebibytes. The .0 makes the constant a double, so computeSpeed
     * divides in floating point and keeps fractions.
     */
    private static final double BYTE_TO_MB = 1024 * 1024.0;

    public static String getTimestamp() {
        // Integer division drops the milliseconds, so 12999 ms becomes "12".
        return String.valueOf(System.currentTimeMillis()/1000);
    }

    /**
     * getActiveNetwork exists only from API 23, which this annotation declares.
     */
    @TargetApi(Build.VERSION_CODES.M)
    public static String getDnsServers(Context ctx) {
        // A null context or a null manager returns a readable marker string instead of null, so a
        // caller that logs or reports the result always gets text.
        if (ctx == null) {
            Logger.logDebug("couldn't get dns with null context");
            return "null context";
        }
        ConnectivityManager manager = (ConnectivityManager) ctx.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            Logger.logDebug("couldn't get dns with null manager");
            return "null manager";
        }
        // The result has two parts. First come the active network's servers as a List string. Then
        // comes an "all dns server: " section with every network's host addresses, each followed
        // by " | ", for example "all dns server: a | b | ".
        String uri = "";
        try {
            Network activieNetwork = manager.getActiveNetwork();
            if (activieNetwork != null) {
                 LinkProperties prop = manager.getLinkProperties(activieNetwork);
                if (prop != null) {
                    List<InetAddress> dnsServers = prop.getDnsServers();
                    if (dnsServers != null) {
                        uri = "activie dns server: " + dnsServers.toString();
                    }
                }
            }

            String otherDnsUri = "all dns server: ";
            Network[] networks =  manager.getAllNetworks();
            if (networks != null && networks.length > 0) {
                for (Network network : networks) {
                    if (network != null) {
                         LinkProperties lp = manager.getLinkProperties(network);
                        if (lp == null) {
                            continue;
                        }
                        List<InetAddress> dnsServers = lp.getDnsServers();
                        if (dnsServers != null && dnsServers.size() > 0) {
                            for (InetAddress dns : dnsServers) {
                                if (dns != null) {
                                    otherDnsUri += dns.getHostAddress() + " | ";
                                }
                            }
                        }
                    }
                }
            }
            // The all-networks section is joined only here. An exception anywhere in the try drops
            // it and returns just the active part built so far, or an empty string.
            uri += otherDnsUri;

        } catch (Exception e) {
            Logger.logDebug("get dns error " + e.getMessage());
        }
        Logger.logInfo("get dns:" + uri);
        return uri;
    }

    public static String computeSpeed(long fileSize, long downloadTime) {
         // fileSize is in bytes and downloadTime is in whole seconds, as
         // DownloadReporter.reportFinish passes them. For example, 5242880 bytes over 2 s gives
         // 5.0 / 2 = 2.5 before formatting.
         double mbFileSize = fileSize / BYTE_TO_MB;
        return SizeFormatter.formatSpeed(mbFileSize / downloadTime);
    }

    public static Uri getFileUri(Context ctx, File file) {
        Uri uri = null;
        // Returns null when either argument is null, or when FileProvider rejects a file outside
        // its configured paths. The authority string has to match the provider the app declares
        // for FileProvider to resolve it.
        if (file != null && ctx != null) {
            try {
                uri = FileProvider.getUriForFile(ctx, "cn.dradaria.externdevice.FileProvider", file);
            } catch (IllegalArgumentException err) {
                Logger.logInfo("getFileUri the given File is outside the paths supported by the provider ");
            }
        }
        return uri;
    }

    public static Uri getFileUriFromPath(Context ctx, String path) {
        if (path == null) {
            return null;
        }
        // A null path returns null before any File is built; any other path goes through the same
        // checks as getFileUri.
        return getFileUri(ctx, new File(path));
    }

    public static String getDeviceModel() {
        // String.valueOf turns a null model into the text "null".
        return String.valueOf(Build.MODEL);
    }

    /**
     * 上报参数中的网络状态
     */
    public static String getNetworkType(Context ctx) {
         // ctx must not be null here, unlike in getDnsServers. Only Wi-Fi and mobile are named,
         // and mobile appends the numeric subtype, e.g. "MOBILE:13". Any other type, or no active
         // network, stays "unKnow".
         String networkState = "unKnow";
         ConnectivityManager connectManager = (ConnectivityManager) ctx.getApplicationContext().getSystemService (Context.CONNECTIVITY_SERVICE);
        if (connectManager == null) {
            networkState = "unKnow";
            Logger.logInfo("couldn't get connectivity manager");
        } else {
            final NetworkInfo info = connectManager.getActiveNetworkInfo();
            if (info != null) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    networkState = "WIFI";
                } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                   networkState = "MOBILE:"  + info.getSubtype();
                }
            }
        }

        Logger.logInfo("getNetworkState:" + networkState);
        return networkState;
    }

}
