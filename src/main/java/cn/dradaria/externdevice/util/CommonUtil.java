/*
 * Stateless static checks used to gate features: substring tests on the build device name, system
 * property flags, installed-package probes and a network validation query. Properties and packages
 * are read again on every call, and the package probes log their result each time.
 */
package cn.dradaria.externdevice.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import cn.dradaria.config.ConstantFlag;
import cn.dradaria.neostore.ContextHolder;
import cn.dradaria.neostore.utils.CommonUtils3;

public class CommonUtil {
    private static final String TAG = "CommonUtil";
    public static final String GAME_LAUNCHER_PACKAGE = "cn.dradaria.gamelauncher";

    public static boolean isFeatureEnabled() {
        return ConstantFlag.INSTANCE.isEnabled();
    }

    /**
     * Reads the internal-version property first; if it equals 1, the ConstantFlag singleton is
     * never consulted.
     */
    public static boolean isInternalOrFeatureEnabled() {
        return isNubiaInternalVersion() || isFeatureEnabled();
    }

    /**
     * These checks match by substring, so the digits can sit anywhere in Build.DEVICE. A device
     * string holding two of these digit groups passes both checks.
     */
    public static boolean isDevice609() {
        return Build.DEVICE.contains("609");
    }

    public static boolean isDevice619() {
        return Build.DEVICE.contains("619");
    }

    public static boolean isDevice627() {
        return Build.DEVICE.contains("627");
    }

    public static boolean isDevice629() {
        return Build.DEVICE.contains("629");
    }

    public static boolean isDevice651() {
        return Build.DEVICE.contains("651");
    }

    public static boolean isDevice659() {
        return Build.DEVICE.contains("659");
    }

    /**
     * Requires both the device-name match and the extended PCB version property to equal that
     * exact string; any other property value gives false.
     */
    public static boolean isDevice659J() {
        if (isDevice659()) {
            final String pcbVersion = SystemProperties.get("persist.sys.pcb_version_ext");
            return "659J_V1S".equals(pcbVersion);
        }
        return false;
    }

    public static boolean isDevice666() {
        return Build.DEVICE.contains("666");
    }

    public static boolean isDevice669() {
        return Build.DEVICE.contains("669");
    }

    public static boolean isDevice679() {
        return Build.DEVICE.contains("679");
    }

    /**
     * Returns false when the connectivity service is absent or the active network reports no
     * capabilities; otherwise true only if the system has validated that network.
     */
    public static boolean hasValidatedNetwork(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return false;
        }
        final Network network = connectivityManager.getActiveNetwork();
        NetworkCapabilities networkCapabilities = connectivityManager.getNetworkCapabilities(network);
        return networkCapabilities != null && (networkCapabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED));
    }

    public static boolean isNubiaInternalVersion() {
        // Any other value, including the default 0 for an unset property, means false.
        final int value = SystemProperties.getInt("sys.nubia_internal_version_flag", 0);
        return value == 1;
    }

    public static boolean isCaltaVoSupported() {
        boolean support = CommonUtils3.isPackageExists("cn.dradaria.caltavo");
        Log.i(TAG, "support fast pair " + support);
        return support;
    }

    public static boolean isReserved() {
        return false;
    }

    public static boolean isSportsHandleSupported() {
        try {
            // A true property short-circuits, so the gamepad API is not queried; if reading the
            // property throws, the gamepad API check alone decides the result.
            boolean fR = SystemProperties.getBoolean("ro.vendor.feature.zte_feature_peldetra_sports_handle", false);
            Log.i(TAG,"fR : " + fR);
            return fR || GamepadUtils.hasGamepadApi(ContextHolder.getAppContext());
        } catch (Exception e) {
            return GamepadUtils.hasGamepadApi(ContextHolder.getAppContext());
        }
    }

    public static boolean isZteCaltaVoSupported() {
        boolean support = CommonUtils3.isPackageExists("com.talletia.caltavo");
        Log.i(TAG, "support zte fast pair " + support);
        return support;
    }
}
