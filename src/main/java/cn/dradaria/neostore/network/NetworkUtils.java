/*
 * Static helpers that read the device's active network from the ConnectivityManager of the
 * application context. getNetType grades the network by type name and mobile subtype into wifi,
 * 2G, 3G, 4G or invalid, while getNetWorkType sorts the numeric type with isWifiType and
 * isMobileType into wifi, mobile or none. The class keeps no state, so each call queries the
 * system service anew. In both classifiers a missing service or no active network yields
 * NET_INVALID or TYPE_NONE rather than null.
 */
package cn.dradaria.neostore.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import cn.dradaria.neostore.utils.NeoLog;

import java.util.Locale;

/**
 * the utils class for network operation
 *
 */
public final class NetworkUtils {

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private NetworkUtils() {
        super();
    }

    /**
     * @param context
     *            android.content.Context
     * @return the type of the active network
     *
     */
    public static NetType getNetType(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            NeoLog.debug("couldn't get connectivity manager");
            return NetType.NET_INVALID;
        }
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null) {
            // Lower-casing with Locale.ROOT keeps the match the same in every locale; under a
            // Turkish default locale WIFI would otherwise become wıfı and miss "wifi".
            String typeName = info.getTypeName().toLowerCase(Locale.ROOT);
            if ("wifi".equals(typeName)) {
                return NetType.NET_WIFI;
            } else if ("mobile".equals(typeName)) {
                // Only the listed subtypes map to a generation: HSPAP gives NET_3G and LTE gives
                // NET_4G, while UNKNOWN or any unlisted subtype falls to NET_INVALID.
                switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_UNKNOWN:
                    return NetType.NET_INVALID;
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                    return NetType.NET_2G;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return NetType.NET_3G;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return NetType.NET_4G;
                default:
                    return NetType.NET_INVALID;
                }
            }
        }
        // Reached with no active network, or with a type name other than wifi or mobile, such as
        // ethernet.
        return NetType.NET_INVALID;
    }

    public static boolean isActiveNetworkMetered(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Delegates the metered check to the androidx compat helper instead of calling the
        // platform method directly.
        return androidx.core.net.ConnectivityManagerCompat.isActiveNetworkMetered(connectivityManager);
    }

    /**
     * judge wheather the network is ok
     * @param context  android.content.Context
     * @return true: if the active network is available
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            NetworkInfo networkInfo = cm.getActiveNetworkInfo();
            // Uses isAvailable, not isConnected, so a network where connectivity is possible
            // counts even before it connects; a null manager or no active network gives false.
            if (networkInfo != null && networkInfo.isAvailable()) {
                return true;
            }
        }
        return false;
    }

    /**
     * judge weather the android.net.ConnectivityManager type is mobile
     *
     * @param type android.net.ConnectivityManager type
     * @return true: if it is a mobile network type
     */
    public static boolean isMobileType(int type) {
        // True for plain mobile and the four special-purpose mobile types, e.g. TYPE_MOBILE_MMS;
        // other types such as TYPE_WIMAX give false.
        return ConnectivityManager.TYPE_MOBILE == type
                || ConnectivityManager.TYPE_MOBILE_HIPRI == type
                || ConnectivityManager.TYPE_MOBILE_SUPL == type
                || ConnectivityManager.TYPE_MOBILE_DUN == type
                || ConnectivityManager.TYPE_MOBILE_MMS == type;
    }

    /**
     * @param type android.net.ConnectivityManager type
     * @return true: if it is a wifi network type
     */
    public static boolean isWifiType(int type) {
        // Bluetooth and ethernet count as wifi here, so getNetWorkType reports them as TYPE_WIFI.
        return ConnectivityManager.TYPE_WIFI == type || ConnectivityManager.TYPE_BLUETOOTH == type
                || ConnectivityManager.TYPE_ETHERNET == type;
    }

    /**
     * @param context android.content.Context
     * @return NetWorkType
     */
    public static NetWorkType getNetWorkType(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn == null) {
            NeoLog.info("couldn't get connectivity manager");
            return NetWorkType.TYPE_NONE;
        }
        NetworkInfo info = conn.getActiveNetworkInfo();
        if (info != null) {
            // Classifies by the numeric type, whereas getNetType classifies by type name and
            // subtype.
            int netType = info.getType();
            NeoLog.infoFormat("current net is %s", netType);
            if (isWifiType(netType)) {
                return NetWorkType.TYPE_WIFI;
            } else if (isMobileType(netType)) {
                return NetWorkType.TYPE_MOBILE;
            } else {
                // Types that are neither wifi-like nor mobile, e.g. TYPE_VPN, are also reported as
                // TYPE_WIFI, so only mobile types ever give TYPE_MOBILE.
                return NetWorkType.TYPE_WIFI;
            }
        }
        return NetWorkType.TYPE_NONE;
    }
}
