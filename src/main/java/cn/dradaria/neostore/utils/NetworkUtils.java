/*
 * Stateless static helpers that ask the system ConnectivityManager whether the active network is
 * metered or connected, and sort legacy ConnectivityManager network type constants into a mobile
 * group and a Wi-Fi/Bluetooth/Ethernet group.
 */
package cn.dradaria.neostore.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.net.ConnectivityManagerCompat;

public class NetworkUtils {

    public static boolean isNetworkMetered(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return ConnectivityManagerCompat.isActiveNetworkMetered(cm);
    }

    /**
     * Returns true only when a context is given, the connectivity service is available and it
     * reports an active network that is connected; every other case yields false.
     */
    public static boolean isNetworkConnected(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null && networkInfo.isConnected()) {
                return true;
            }
        }
        return false;
    }

    public static boolean isMobileNetworkType(int networkType) {
        return networkType == ConnectivityManager.TYPE_MOBILE
                || networkType == ConnectivityManager.TYPE_MOBILE_MMS
                || networkType == ConnectivityManager.TYPE_MOBILE_SUPL
                || networkType == ConnectivityManager.TYPE_MOBILE_DUN
                || networkType == ConnectivityManager.TYPE_MOBILE_HIPRI;
    }

    /**
     * Bluetooth is grouped here with Wi-Fi and Ethernet, so a Bluetooth type returns true; any
     * type not listed, including the mobile ones, returns false.
     */
    public static boolean isWifiOrEthernetType(int networkType) {
        return networkType == ConnectivityManager.TYPE_WIFI
                || networkType == ConnectivityManager.TYPE_BLUETOOTH
                || networkType == ConnectivityManager.TYPE_ETHERNET;
    }

}
