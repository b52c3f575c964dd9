/*
 * Detects whether vendor firmware offers a second concurrent Wi-Fi connection and, if so, supplies
 * a strategy that builds the matching NetworkRequest. detectDualWifi probes Honor, Vivo, Oppo and
 * MIUI in that fixed order and returns the first strategy found, or null when none matches. Probes
 * call hidden WifiManager methods and read NetworkCapabilities constants by reflection; the MIUI
 * probe also reads a system setting and a resource. Every strategy's request combines its
 * transport type with the internet capability, then lets the subclass add a band specifier or an
 * extra capability.
 */
package app.network.dualwifi;

import android.accounts.NetworkErrorException;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.net.wifi.WifiNetworkSpecifier;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import app.util2.Logger;
import app.util2.ServiceNames;
import app.network.DeviceCapabilities;
import app.util.ReflectUtils;

abstract class DualWifiSupport implements DualWifiStrategy {
    private static final String TAG = ServiceNames.PARALLEL;

    /**
     * Reads the band of the Wi-Fi connection currently attached; only the Honor probe uses it, and
     * its result picks the specifier band value.
     */
    private static class WifiBandChecker {
        @RequiresApi(api = Build.VERSION_CODES.M)
        private static boolean isCurrentWifi5GHz(@NonNull Context context) throws NetworkErrorException {
            WifiManager manager = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            if (manager == null) {
                throw new NetworkErrorException("wifiManager is null");
            } else {
                WifiInfo wifiInfo = manager.getConnectionInfo();
                if (wifiInfo == null) {
                    throw new NetworkErrorException("wifiInfo is null");
                } else {
                    return is5GHzFrequency(wifiInfo.getFrequency());
                }
            }
        }

        private static boolean is5GHzFrequency(int frequency) {
            // Inclusive range check on the frequency from WifiInfo, which is given in MHz: for
            // example 5180 gives true, while 2437 and 5900 give false.
            return frequency >= 5160 && frequency <= 5865;
        }
    }

    @Override
    public @NonNull NetworkRequest createNetworkRequest() {
        NetworkRequest.Builder builder = new NetworkRequest.Builder();
        builder.addTransportType(getTransportType());
        builder.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
        configureRequest(builder);
        return builder.build();
    }

    /**
     * Must return a transport constant valid on this device; MIUI and Vivo resolve theirs by
     * reflection at detection time.
     */
    protected abstract int getTransportType();

    protected abstract void configureRequest(@NonNull NetworkRequest.Builder builder);

    /**
     * Order matters: a device matching more than one probe gets the earliest, e.g. one whose Vivo
     * and Oppo methods both report true is treated as Vivo. Returns null when no probe succeeds.
     */
    public static DualWifiStrategy detectDualWifi(@NonNull Context context) {
        DualWifiStrategy strategy = HonorDualWifi.detectHonor(context);
        if (strategy == null) {
            strategy = VivoDualWifi.detectVivo(context);
        }
        if (strategy == null) {
            strategy = OppoDualWifi.detectOppo(context);
        }
        return strategy == null ? MiuiDualWifi.detectMiui(context) : strategy;
    }

    private static class MiuiDualWifi extends DualWifiSupport {

        private final int transportType;

        private MiuiDualWifi(int transportType) {
            this.transportType = transportType;
        }

        @Nullable
        private static DualWifiStrategy detectMiui(@NonNull Context context) {
            // Both the platform API gate and the vendor support flag must pass before the hidden
            // transport constant is looked up.
            if (!DeviceCapabilities.isDualWifiApiAvailable()) {
                return null;
            }

            if (!isMiuiSlaveWifiSupported(context)) {
                return null;
            }
            int transportType = getTransportTypeConstant("TRANSPORT_SLAVE_WIFI");
            // getTransportTypeConstant returns -1 when the field is absent, so a negative value
            // means the constant does not exist on this ROM.
            if (transportType < 0) {
                Log.w(TAG, "Dual-WiFi supported in MIUI, but transport-type get failed");
                return null;
            }
            Log.d(TAG, "Dual-WiFi supported (MIUI)");
            return new MiuiDualWifi(transportType);
        }

        private static boolean isMiuiSlaveWifiSupported(Context context) {
            // A setting of exactly "off" disables the feature whatever the resource says; a
            // missing setting reads as null, does not match, and falls through.
            if ("off".equals(Settings.System.getString(context.getContentResolver(), "cloud_slave_wifi_support"))) {
                return false;
            }
            try {
                Resources res = context.getResources();
                if (res == null) {
                    return false;
                }
                // getIdentifier returns 0 for a missing resource and getBoolean then throws; the
                // catch turns that, and any other lookup failure, into false.
                @SuppressLint("DiscouragedApi") int resID = res.getIdentifier("config_slave_wifi_support", "bool", "android.miui");
                return res.getBoolean(resID);
            } catch (Exception ignored) {
                return false;
            }
        }

        @Override
        protected int getTransportType() {
            return this.transportType;
        }

        @Override
        protected void configureRequest(@NonNull NetworkRequest.Builder builder) {

        }

        @Override
        public @NonNull String getName() {
            return "miui";
        }
    }

    private static class VivoDualWifi extends DualWifiSupport {

        private final int transportType;

        private VivoDualWifi(int transportType) {
            this.transportType = transportType;
        }

        @Nullable
        private static DualWifiStrategy detectVivo(@NonNull Context context) {
            // The reflected call defaults to false, so a missing method or an absent WifiManager
            // counts as unsupported.
            Boolean dualWlanToApp = getWifiField(context, "supportDualWifi", false);
            if (dualWlanToApp) {
                int transportType = getTransportTypeConstant("TRANSPORT_EXTWIFI");
                // A -1 fallback means the constant is missing, and detection fails even though the
                // method reported support.
                if (transportType == -1) {
                    Log.w(TAG, "Dual-WiFi supported in VIVO, but transport-type get failed");
                    return null;
                }
                Log.d(TAG, "Dual-WiFi supported (VIVO)");
                return new VivoDualWifi(transportType);
            }
            return null;
        }

        @Override
        protected int getTransportType() {
            return this.transportType;
        }

        @Override
        protected void configureRequest(@NonNull NetworkRequest.Builder builder) {

        }

        @Override
        public @NonNull String getName() {
            return "vivo";
        }
    }

    private static class OppoDualWifi extends DualWifiSupport {

        @Nullable
        private static DualWifiStrategy detectOppo(@NonNull Context context) {
            // No hidden transport is needed here; support alone is enough to return a strategy.
            Boolean dualWlanToApp = getWifiField(context, "isDualStaSupported", false);
            if (dualWlanToApp) {
                Log.d(TAG, "Dual-WiFi supported (OPPO)");
                return new OppoDualWifi();
            }
            return null;
        }

        @Override
        protected int getTransportType() {
            return NetworkCapabilities.TRANSPORT_WIFI;
        }

        @SuppressLint("WrongConstant")
        @Override
        protected void configureRequest(@NonNull NetworkRequest.Builder builder) {
            // The capability is passed as a raw int, which is why the WrongConstant lint is
            // suppressed.
            builder.addCapability(30);
        }

        @Override
        public @NonNull String getName() {
            return "oppo";
        }
    }

    private static class HonorDualWifi extends DualWifiSupport {
        /**
         * Band of the connection active at detection time; it is fixed for this strategy's
         * lifetime, so a later band change does not reach new requests.
         */
        private final boolean is5GHz;

        private HonorDualWifi(boolean is5GWifi) {
            this.is5GHz = is5GWifi;
        }

        private static DualWifiStrategy detectHonor(@NonNull Context context) {
            // Detection is skipped on releases below Android U (API 34).
            if (DeviceCapabilities.isBelowAndroidU()) {
                Logger.debug(TAG, "[Honor] current android version low Android U");
                return null;
            }
            // -1 comes back when the method is missing; only 1 and 2 count as support, and any
            // other value is logged and rejected.
            int fieldValue = getWifiField(context, "getStaConcurrencyForMultiInternetMode", -1);
            if (fieldValue == 1 || fieldValue == 2) {
                boolean is5GWifi;
                try {
                    // A failure to read the current band aborts detection instead of guessing a
                    // band.
                    is5GWifi = WifiBandChecker.isCurrentWifi5GHz(context);
                } catch (NetworkErrorException e) {
                    Logger.error(TAG, "[Honor] judge isCurrentWifi5GHZ exception " + e.getMessage());
                    return null;
                }
                Log.d(TAG, "Dual-WiFi supported (HONOR)");
                return new HonorDualWifi(is5GWifi);
            }
            Logger.error(TAG, "[Honor] reflect get dual-wifi state field value fail!");
            return null;
        }

        @Override
        protected int getTransportType() {
            return NetworkCapabilities.TRANSPORT_WIFI;
        }

        @Override
        protected void configureRequest(@NonNull NetworkRequest.Builder builder) {
            // When band selection is unavailable, the request stays a plain Wi-Fi request with no
            // specifier.
            if (DeviceCapabilities.isNetworkSpecifierBandAvailable()) {
                WifiNetworkSpecifier.Builder specifierBuilder = WifiSpecifierCompat.newBuilder();
                // The value follows from the band captured at detection: true gives 1, false gives
                // 2.
                specifierBuilder.setBand(is5GHz ? 1 : 2);
                builder.setNetworkSpecifier(specifierBuilder.build());
            }
        }

        @Override
        public @NonNull String getName() {
            return "honor";
        }
    }


    // Reads a static int constant of NetworkCapabilities by name, -1 if absent.
    private static int getTransportTypeConstant(@NonNull String fieldName) {
        return ReflectUtils.getStaticFieldValue(NetworkCapabilities.class, fieldName, -1);
    }

    // Calls the named WifiManager method reflectively; falls back to the given default.
    private static <R> R getWifiField(@NonNull Context context, @NonNull String fieldName, R typicalExample) {
        // The default also fixes the result type, e.g. false yields a Boolean and -1 an Integer,
        // and it is returned unchanged when no WifiManager exists.
        WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (wm == null) {
            Log.d(TAG, "Can not get WifiManager");
            return typicalExample;
        }
        return ReflectUtils.invokeMethod(wm, fieldName, typicalExample);
    }
}
