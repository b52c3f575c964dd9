/*
 * Static helpers that read device, build, locale, network, SIM, account and package facts for
 * reports. They get these through Build, system services, /proc/cpuinfo and reflective calls to
 * hidden or non-standard APIs. Many getters pass their value to SdkLog and return the string
 * "unKnow" when a lookup fails or comes back empty, so for the failures each method catches,
 * callers get a value instead of an exception. Most package lookups go through getPackageInfo,
 * which turns every failure into null. The only mutable state is cachedRomType, filled by
 * getRomType, which probes installed packages in a fixed priority order using the version checks
 * and isPackageInstalled.
 */
package app.report;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.Display;
import android.view.WindowManager;

import cn.dradaria.analytic.sdk.AnalyticConfig;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.Locale;
import java.util.TimeZone;

public class DeviceInfo2 {

    /**
     * Channel codes returned by getRomType, one per data-handover route it can detect; getRomType
     * returns 0 when none is found.
     */
    public static final int ROM_TRAFFIC_CONTROL = 1;
    public static final int ROM_NEOPUSH = 2;
    public static final int ROM_GENERIC = 3;
    public static final int ROM_LEGACY_NEOPUSH = 4;
    public static final int ROM_ALIVE_UPDATE = 5;
    public static final int ROM_DB_NEOPUSH = 6;
    /**
     * Memo for getRomType; 0 means nothing is cached yet.
     */
    private static int cachedRomType = 0;

    public static String getOsVersion() {
        String osVersion = Build.VERSION.RELEASE;
        SdkLog.info("getOsVersion:" + osVersion);
        return osVersion;
    }

    /**
     * Looks up this app's own package through the application context; the result is null whenever
     * getPackageInfo fails.
     */
    private static PackageInfo getOwnPackageInfo(Context context) {
        return getPackageInfo(context, context.getApplicationContext().getPackageName());
    }

    /**
     * Any exception, including NameNotFoundException for a package that isn't installed, is passed
     * to SdkLog and becomes null. isPackageInstalled, the version checks and
     * getVersionCode/getVersionName all read null as "not available".
     */
    private static PackageInfo getPackageInfo(Context context, String packageName) {
        try {
            return context.getApplicationContext().getPackageManager().getPackageInfo(packageName, PackageManager.GET_CONFIGURATIONS);
        } catch (Exception e) {
            SdkLog.info("getPackageInfo:" + e.toString());
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getApplicationContext().getPackageName();
    }

    /**
     * Calls Display.getSize through reflection. If the reflective call fails, the stack trace is
     * printed and the array stays {0, 0}, which passes the swap below unchanged.
     */
    public static int[] getScreenSize(Context context) {
        int[] iArr = new int[2];
        Display defaultDisplay = ((WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        try {
            Method method = defaultDisplay.getClass().getMethod("getSize", Point.class);
            Point point = new Point();
            method.invoke(defaultDisplay, point);
            iArr[0] = point.x;
            iArr[1] = point.y;
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e2) {
            e2.printStackTrace();
        } catch (IllegalAccessException e3) {
            e3.printStackTrace();
        }
        // The shorter side always comes first.
        if (iArr[0] > iArr[1]) {
            // Swap through a temporary, e.g. a landscape {2400, 1080} becomes {1080, 2400}, so the
            // result does not depend on rotation.
            int i = iArr[0];
            iArr[0] = iArr[1];
            iArr[1] = i;
        }
        SdkLog.info("(" + iArr[0] + "," + iArr[1] + ")");
        return iArr;
    }

    /**
     * Reads a build property through the hidden android.os.SystemProperties.get(key, default) by
     * reflection. The default "unKnow" covers an unset property, and each of the four reflective
     * failures also yields "unKnow", so callers cannot tell these cases apart.
     */
    public static String getRomVersion() {
        String romVersion;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            romVersion = (String) cls.getDeclaredMethod("get", String.class, String.class).invoke(cls, "ro.build.rom.internal.id", "unKnow");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            romVersion = "unKnow";
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            romVersion = "unKnow";
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            romVersion = "unKnow";
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            romVersion = "unKnow";
        }
        SdkLog.info("getRoomVersion:" + romVersion);
        return romVersion;
    }

    // Picks the first available channel for handing over data and caches it.
    public static int getRomType(Context context) {
        // A nonzero cache short-circuits every probe, so once a channel is chosen it stays for the
        // life of the process, even if packages are later installed or removed.
        if (cachedRomType != 0) {
            return cachedRomType;
        }
        // The order of the checks is the priority: the database channel by versionCode, traffic
        // control by versionName, the push service by versionCode, then two packages checked only
        // for presence. Each hit is cached before it is returned.
        if (canTransferDataToDBNeopush(context)) {
            cachedRomType = ROM_DB_NEOPUSH;
            return ROM_DB_NEOPUSH;
        }
        if (canTransferDataToTrafficControl(context)) {
            cachedRomType = ROM_TRAFFIC_CONTROL;
            return ROM_TRAFFIC_CONTROL;
        }
        if (canTransferDataToNeoPush(context)) {
            cachedRomType = ROM_NEOPUSH;
            return ROM_NEOPUSH;
        }
        if (isPackageInstalled(context, "com.talletia.neopush")) {
            cachedRomType = ROM_LEGACY_NEOPUSH;
            return ROM_LEGACY_NEOPUSH;
        }
        if (isPackageInstalled(context, "com.talletia.aliveupdate")) {
            cachedRomType = ROM_ALIVE_UPDATE;
            return ROM_ALIVE_UPDATE;
        }
        // No route matched: cachedRomType is still 0 and is returned without caching anything, so
        // the next call runs every probe again.
        return cachedRomType;
    }

    /**
     * Takes the first signing certificate of the context's package, re-encodes it as X.509 and
     * hashes that with SHA-1; toHexString turns the 20-byte digest into 40 upper-case hex digits.
     * Only the three caught exceptions become null, and other runtime failures propagate to the
     * caller.
     */
    public static String getSignaturesSha1(Context context) {
        String str;
        String packageName = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            packageName = context.getPackageName();
            byte[] byteArray = packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES).signatures[0].toByteArray();
            X509Certificate x509Certificate = (X509Certificate)
                    CertificateFactory.getInstance("X509").generateCertificate(new ByteArrayInputStream(byteArray));
            str = toHexString(MessageDigest.getInstance("SHA1").digest(x509Certificate.getEncoded()));
        } catch (PackageManager.NameNotFoundException e) {
            str = null;
        } catch (CertificateException e2) {
            str = null;
        } catch (NoSuchAlgorithmException e3) {
            str = null;
        }
        SdkLog.info(packageName + " getSignaturesSha1:" + str);
        return str;
    }

    /**
     * Gives "WIFI" for Wi-Fi and a generation bucket for mobile. It gives "unKnow" when there is
     * no ConnectivityManager, no active network, another transport type, or a mobile subtype not
     * listed below. For example, subtype HSPAP gives "3G" and LTE gives "4G".
     */
    public static String getAccessType(Context context) {
        String accessType;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            SdkLog.debug("couldn't get connectivity manager");
            accessType = "unKnow";
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    accessType = "WIFI";
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    switch (activeNetworkInfo.getSubtype()) {
                        case TelephonyManager.NETWORK_TYPE_GPRS:
                        case TelephonyManager.NETWORK_TYPE_EDGE:
                        case TelephonyManager.NETWORK_TYPE_CDMA:
                        case TelephonyManager.NETWORK_TYPE_1xRTT:
                        case TelephonyManager.NETWORK_TYPE_IDEN:
                            accessType = "2G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_UMTS:
                        case TelephonyManager.NETWORK_TYPE_EVDO_0:
                        case TelephonyManager.NETWORK_TYPE_EVDO_A:
                        case TelephonyManager.NETWORK_TYPE_HSDPA:
                        case TelephonyManager.NETWORK_TYPE_HSUPA:
                        case TelephonyManager.NETWORK_TYPE_EVDO_B:
                        case TelephonyManager.NETWORK_TYPE_EHRPD:
                        case TelephonyManager.NETWORK_TYPE_HSPAP:
                            accessType = "3G";
                            break;
                        case TelephonyManager.NETWORK_TYPE_LTE:
                            accessType = "4G";
                            break;
                        default:
                            accessType = "unKnow";
                            break;
                    }
                } else {
                    accessType = "unKnow";
                }
            } else {
                accessType = "unKnow";
            }
        }
        SdkLog.info("getAccessType:" + accessType);
        return accessType;
    }

    public static int getTimeZone() {
        // getRawOffset is in milliseconds and excludes daylight saving; integer division keeps
        // whole hours and truncates toward zero. E.g. +5:30 is 19,800,000 ms and gives 5, while
        // −3:30 gives −3.
        int rawOffset = TimeZone.getDefault().getRawOffset() / 3600000;
        SdkLog.info("timeZone:" + rawOffset);
        return rawOffset;
    }

    /**
     * Same reflective property read and "unKnow" fallback as getRomVersion, on a different key.
     */
    public static String getUiVersion() {
        String uiVersion;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            uiVersion = (String) cls.getDeclaredMethod("get", String.class, String.class).invoke(cls, "ro.build.rom.id", "unKnow");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            uiVersion = "unKnow";
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            uiVersion = "unKnow";
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            uiVersion = "unKnow";
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            uiVersion = "unKnow";
        }
        SdkLog.info("getUiVersion:" + uiVersion);
        return uiVersion;
    }

    public static int getVersionCode(Context context) {
        // Returns 0 when the app's own package info can't be read; createStrategyRequest sends
        // this value as a string.
        PackageInfo packageInfo = getOwnPackageInfo(context);
        if (packageInfo == null) {
            return 0;
        }
        return packageInfo.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo packageInfo = getOwnPackageInfo(context);
        // Returns the empty string, not "unKnow", when package info is missing.
        return packageInfo == null ? "" : packageInfo.versionName;
    }

    private static String intToIp(int ip) {
        return new StringBuffer().append(ip & 255).append(".").append((ip >> 8) & 255).append(".").append((ip >> 16) & 255).append(".").append((ip >> 24) & 255).toString();
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        // Presence test only: any failure inside getPackageInfo, not just absence, reads as not
        // installed.
        return getPackageInfo(context, packageName) != null;
    }

    private static boolean isValidId(String id) {
        return !TextUtils.isEmpty(id) && id.length() >= 14;
    }

    public static boolean isNeoPushInstalled(Context context) {
        boolean installed = isPackageInstalled(context, "cn.dradaria.neopush");
        SdkLog.info("isNeoPushInstalled:" + installed);
        return installed;
    }

    /**
     * The presence of one accounts package is the only marker checked here; nothing about the
     * system image itself is read.
     */
    public static boolean isVendorRom(Context context) {
        boolean installed = isPackageInstalled(context, "cn.dradaria.accounts");
        SdkLog.info("isAcmeRom:" + installed);
        return installed;
    }

    public static boolean isTrafficControlInstalled(Context context) {
        boolean installed = isPackageInstalled(context, "cn.dradaria.trafficcontrol");
        SdkLog.info("isTrafficControlInstalled:" + installed);
        return installed;
    }

    // True unless an active network other than Wi-Fi is known.
    public static boolean isWifi(Context context) {
        boolean wifi = true;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            wifi = activeNetworkInfo == null || activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI;
        }
        return wifi;
    }

    /**
     * Shifts a local timestamp by AnalyticConfig.serverTimeOffset, e.g. 1,000 with an offset of
     * 250 gives 1,250; a negative offset moves it back.
     */
    public static long toServerTime(long time) {
        return time + AnalyticConfig.serverTimeOffset;
    }

    // Upper-case hex, two digits per byte.
    private static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (int i = 0; i < bytes.length; i++) {
            // Integer.toHexString sign-extends negative bytes, e.g. (byte) 0xA5 becomes
            // "ffffffa5", so only the last two digits are kept below. A small byte such as 0x07
            // gives "7" and is padded to "07".
            String hexString = Integer.toHexString(bytes[i]);
            int length = hexString.length();
            if (length == 1) {
                hexString = "0" + hexString;
            }
            if (length > 2) {
                hexString = hexString.substring(length - 2, length);
            }
            sb.append(hexString.toUpperCase());
        }
        return sb.toString();
    }

    /**
     * True only when that package is installed with versionCode 33 or above; absence, an older
     * version or any exception gives false.
     */
    public static boolean canTransferDataToDBNeopush(Context context) {
        boolean canTransfer = false;
        try {
            String str = AnalyticConfig.sdkVersion;
            PackageInfo packageInfo = getPackageInfo(context, "com.talletia.dbneopush");
            if (packageInfo != null) {
                int versionCode = packageInfo.versionCode;
                canTransfer = versionCode >= 33;
                SdkLog.info("canTransferDataToDBNeopush:" + canTransfer + ",versionCode:" + versionCode);
            }
        } catch (Exception e) {
            SdkLog.error("canTransferDataToTrafficControl:" + e.toString());
        }
        return canTransfer;
    }

    /**
     * Checks the same package as isNeoPushInstalled but also requires versionCode 200 or above;
     * absence, an older version or any exception gives false.
     */
    public static boolean canTransferDataToNeoPush(Context context) {
        boolean canTransfer = false;
        try {
            PackageInfo packageInfo = getPackageInfo(context, "cn.dradaria.neopush");
            if (packageInfo != null) {
                int versionCode = packageInfo.versionCode;
                canTransfer = versionCode >= 200;
                SdkLog.info("canTransferDataToTrafficControl:" + canTransfer + ",pushCode:" + versionCode);
            }
        } catch (Exception e) {
            SdkLog.error("canTransferDataToTrafficControl:" + e.toString());
        }
        return canTransfer;
    }

    /**
     * Unlike the other two transfer checks, this compares versionName with
     * AnalyticConfig.sdkVersion instead of a fixed versionCode, so the installed package must be
     * at least as new as this SDK.
     */
    public static boolean canTransferDataToTrafficControl(Context context) {
        boolean canTransfer = false;
        try {
            String sdkVersion = AnalyticConfig.sdkVersion;
            PackageInfo packageInfo = getPackageInfo(context, "cn.dradaria.trafficcontrol");
            if (packageInfo != null) {
                // Dot-separated segments are compared as integers, one by one. For example, "2.1.0"
                // against "2.0.5" compares 1 with 0, so the result is true. A non-numeric or missing
                // name throws and yields false.
                canTransfer = compareVersions(packageInfo.versionName, sdkVersion) >= 0;
                SdkLog.info("canTransferDataToTrafficControl:" + canTransfer + ",trafficControlCode:" + packageInfo.versionName + ",sdkCode:" + sdkVersion);
            }
        } catch (Exception e) {
            SdkLog.error("canTransferDataToTrafficControl:" + e.toString());
        }
        return canTransfer;
    }

    // Missing segments count as 0. Non-numeric segments throw NumberFormatException.
    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        // Segments compare as numbers: "2.10" against "2.9" compares 10 with 9 and returns 1,
        // where a string comparison would rank it lower. "2.1" against "2.1.0" pads the first with
        // 0 and returns 0.
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return p < q ? -1 : 1;
            }
        }
        return 0;
    }

    /**
     * Same branches and fallbacks as getAccessType, but names the exact mobile subtype instead of
     * a generation; 1xRTT is reported as "RTT".
     */
    public static String getNetworkSubtype(Context context) {
        String subtype;
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            SdkLog.debug("couldn't get connectivity manager");
            subtype = "unKnow";
        } else {
            NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (activeNetworkInfo != null) {
                if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    subtype = "WIFI";
                } else if (activeNetworkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    // Each test re-reads getSubtype, and the first matching constant decides the
                    // name; any subtype not listed gives "unKnow".
                    subtype = activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_GPRS ? "GPRS" :
                            activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EDGE ? "EDGE" :
                                    activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_UMTS ? "UMTS" :
                                            activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_CDMA ? "CDMA" :
                                                    activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_0 ? "EVDO_0" :
                                                            activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_A ? "EVDO_A" :
                                                                    activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_1xRTT ? "RTT" :
                                                                            activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSDPA ? "HSDPA" :
                                                                                    activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSUPA ? "HSUPA" :
                                                                                            activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_IDEN ? "IDEN" :
                                                                                                    activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EVDO_B ? "EVDO_B" :
                                                                                                            activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_LTE ? "LTE" :
                                                                                                                    activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_EHRPD ? "EHRPD" :
                                                                                                                            activeNetworkInfo.getSubtype() == TelephonyManager.NETWORK_TYPE_HSPAP ? "HSPAP" :
                                                                                                                                    "unKnow";
                } else {
                    subtype = "unKnow";
                }
            } else {
                subtype = "unKnow";
            }
        }
        SdkLog.info("getAccessType:" + subtype);
        return subtype;
    }

    public static String getCupid(Context context) {
        return "";
    }

    public static String getBuildId() {
        return Build.ID;
    }

    public static String getCarrier(Context context) {
        // The SIM operator code is the MCC and MNC digits; an empty or null value becomes
        // "unKnow".
        String simOperator = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
        if (TextUtils.isEmpty(simOperator)) {
            simOperator = "unKnow";
        }
        SdkLog.info("getCarrier:" + simOperator);
        return simOperator;
    }

    public static String getCountry(Context context) {
        // The SIM country wins. The default Locale's country is used only when the SIM gives
        // "unKnow", and the result is "unKnow" again if the Locale has no country.
        String country = getSimCountry(context);
        if ("unKnow".equals(country)) {
            country = Locale.getDefault().getCountry();
            if (TextUtils.isEmpty(country)) {
                country = "unKnow";
            }
        }
        SdkLog.info("getCountry:" + country);
        return country;
    }

    private static String getSimCountry(Context context) {
        String simCountryIso = ((TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE)).getSimCountryIso();
        if (TextUtils.isEmpty(simCountryIso)) {
            simCountryIso = "unKnow";
        }
        SdkLog.info("getCountrySim:" + simCountryIso);
        return simCountryIso;
    }

    /**
     * Reads only the first line of /proc/cpuinfo and returns the text after its first colon and
     * the whitespace that follows, e.g. "Processor\t: ABC rev 1" gives "ABC rev 1". Open or read
     * errors give "unKnow".
     */
    public static String getCpu() {
        BufferedReader bufferedReader;
        String cpu;
        BufferedReader bufferedReader2 = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            try {
                cpu = bufferedReader.readLine().split(":\\s+", 2)[1];
            } catch (FileNotFoundException e) {
                // The reader opened above stays assigned, so the close after the outer try still
                // runs.
                bufferedReader2 = bufferedReader;
                cpu = "unKnow";
                e.printStackTrace();
                bufferedReader = bufferedReader2;
            } catch (IOException e2) {
                bufferedReader2 = bufferedReader;
                cpu = "unKnow";
                e2.printStackTrace();
                bufferedReader = bufferedReader2;
            }
        } catch (FileNotFoundException e3) {
            cpu = "unKnow";
            e3.printStackTrace();
            // Opening failed, so bufferedReader is left null and the close below is skipped.
            bufferedReader = bufferedReader2;
        } catch (IOException e4) {
            cpu = "unKnow";
            e4.printStackTrace();
            bufferedReader = bufferedReader2;
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e5) {
                e5.printStackTrace();
            }
        }
        SdkLog.info("getCpu:" + cpu);
        return cpu;
    }

    /**
     * Scans /proc/cpuinfo for the first line starting with "Hardware" and returns its value after
     * the colon, e.g. "Hardware\t: XYZ123" gives "XYZ123". Reaching the end without a match gives
     * "unKnow".
     */
    public static String getDeviceBoard() {
        BufferedReader bufferedReader;
        String board;
        BufferedReader bufferedReader2 = null;
        try {
            bufferedReader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            while (true) {
                try {
                    String readLine = bufferedReader.readLine();
                    if (readLine == null) {
                        board = "unKnow";
                        break;
                    } else if (readLine.startsWith("Hardware")) {
                        board = readLine.split(":\\s+", 2)[1];
                        break;
                    }
                } catch (FileNotFoundException e) {
                    // A read error inside the loop closes the reader and returns from here, so the
                    // code after the loop handles only a normal exit or a failed open.
                    bufferedReader2 = bufferedReader;
                    board = "unKnow";
                    e.printStackTrace();
                    bufferedReader = bufferedReader2;
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e2) {
                            e2.printStackTrace();
                        }
                    }
                    SdkLog.info("getDeviceBoard:" + board);
                    return board;
                } catch (IOException e3) {
                    bufferedReader2 = bufferedReader;
                    board = "unKnow";
                    e3.printStackTrace();
                    bufferedReader = bufferedReader2;
                    if (bufferedReader != null) {
                        try {
                            bufferedReader.close();
                        } catch (IOException e4) {
                            e4.printStackTrace();
                        }
                    }
                    SdkLog.info("getDeviceBoard:" + board);
                    return board;
                }
            }
        } catch (FileNotFoundException e5) {
            board = "unKnow";
            e5.printStackTrace();
            bufferedReader = bufferedReader2;
        } catch (IOException e6) {
            board = "unKnow";
            e6.printStackTrace();
            bufferedReader = bufferedReader2;
        }
        if (bufferedReader != null) {
            try {
                bufferedReader.close();
            } catch (IOException e7) {
                e7.printStackTrace();
            }
        }
        SdkLog.info("getDeviceBoard:" + board);
        return board;
    }

    public static String getDeviceBrand() {
        String brand = Build.BRAND;
        SdkLog.info("getDeviceBrand:" + brand);
        return brand;
    }

    public static String getDeviceId(Context context) {
        // Joins getDeviceIdPrefix, an underscore and Build.ID; the log line rebuilds the same
        // string by calling both again.
        String value = getDeviceIdPrefix(context) + "_" + getBuildId();

        SdkLog.info("getDeviceId:" + getDeviceIdPrefix(context) + "_" + getBuildId());
        return value;
    }

    public static String getDeviceInternalVersion() {
        String internalVersion;
        // Unlike the other property readers, a final catch of Exception also turns any other
        // failure of this first read into "unKnow", which then triggers the fallback below.
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            internalVersion = (String) cls.getDeclaredMethod("get", String.class, String.class).invoke(cls, "ro.build.sw_internal_version", "unKnow");
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            internalVersion = "unKnow";
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            internalVersion = "unKnow";
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            internalVersion = "unKnow";
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            internalVersion = "unKnow";
        } catch (Exception e5) {
            e5.printStackTrace();
            internalVersion = "unKnow";
        }
        SdkLog.info("getDeviceInternal1:" + internalVersion);
        // Fall back to the older property when the first one is missing.
        if (TextUtils.isEmpty(internalVersion) || "unKnow".equals(internalVersion)) {
            // On a failure here, internalVersion keeps its earlier value. Exceptions other than these four
            // propagate.
            try {
                Class<?> cls2 = Class.forName("android.os.SystemProperties");
                // The older key gets "unKnow" as its default too, so if both properties are unset
                // the result is "unKnow".
                internalVersion = (String) cls2.getDeclaredMethod("get", String.class, String.class).invoke(cls2, "ro.build.internal.id", "unKnow");
            } catch (ClassNotFoundException e6) {
                e6.printStackTrace();
            } catch (NoSuchMethodException e7) {
                e7.printStackTrace();
            } catch (InvocationTargetException e8) {
                e8.printStackTrace();
            } catch (IllegalAccessException e9) {
                e9.printStackTrace();
            }
        }
        SdkLog.info("getDeviceInternal2:" + internalVersion);
        return internalVersion;
    }

    public static String getDeviceManufacturer() {
        String manufacturer = Build.MANUFACTURER;
        SdkLog.info("getDeviceManufature:" + manufacturer);
        return manufacturer;
    }

    public static long getBuildTime() {
        // Build.TIME is the build timestamp in milliseconds since the epoch, returned unchanged.
        long j = Build.TIME;
        SdkLog.info("getDeviceManutime:" + j);
        return j;
    }

    /**
     * Starts from Build.MODEL, then tries a device-name getter on a system class that is not part
     * of the standard Android SDK. Where that class exists, its name replaces the model. Any
     * failure, such as the class being absent, is dropped silently and Build.MODEL is kept.
     */
    public static String getDeviceModel() {
        String model = Build.MODEL;
        SdkLog.info("getDeviceModel model:" + model);
        try {
            Class<?> cls = Class.forName("android.app.NubiaSysState");
            // Passing null as the varargs array means no parameters, so this selects the
            // no-argument constructor and, on the next line, the no-argument method.
            Object newInstance = cls.getConstructor(null).newInstance(null);
            model = (String) cls.getDeclaredMethod("getNubiaDeviceName", null).invoke(newInstance, null);
            SdkLog.info("getDeviceModel deviceName1:" + model);
        } catch (Exception e) {
        }
        SdkLog.info("getDeviceModel deviceName2:" + model);
        return model;
    }

    public static String getDeviceIdPrefix(Context context) {
        return "";
    }

    public static String getLanguage() {
        // Language code of the default Locale; an empty code becomes "unKnow".
        String language = Locale.getDefault().getLanguage();
        if (TextUtils.isEmpty(language)) {
            language = "unKnow";
        }
        SdkLog.info("language:" + language);
        return language;
    }

    public static String getPackageShortName(Context context) {
        // Last dot-separated part of the package name, e.g. "com.example.app" gives "app"; a name
        // without dots comes back whole.
        String[] split = context.getApplicationContext().getPackageName().split("\\.");
        return split[split.length - 1];
    }

    public static String getMacLow() {
        return "unKnow";
    }

    public static String getMacLowM(Context context) {
        SdkLog.info("getMacLowM:unKnow");
        return "unKnow";
    }

    /**
     * Reads the "userId" user-data entry of the first account of one fixed account type. When
     * there is no such account, or the lookup throws (for example for lack of permission), the
     * result stays "unKnow".
     */
    public static String getAccountUserId(Context context) {
        String str;
        String userId = "unKnow";
        AccountManager accountManager = (AccountManager) context.getSystemService(Context.ACCOUNT_SERVICE);
        try {
            Account[] accountsByType = accountManager.getAccountsByType("com.ztemt");
            if (accountsByType != null && accountsByType.length > 0) {
                userId = accountManager.getUserData(accountsByType[0], "userId");
            }
            str = userId;
        } catch (Exception e) {
            e.printStackTrace();
            str = userId;
        }
        SdkLog.info("acmeId:" + str);
        return str;
    }

    public static boolean isExperiencePlanEnabled(Context context) {
        boolean enabled;
        try {
            Class<?> cls = Class.forName("android.provider.Settings$System");
            // Calls Settings.System.getInt(resolver, name) by reflection, and any nonzero value
            // counts as enabled. If the setting is absent, getInt throws SettingNotFoundException,
            // which Method.invoke wraps in InvocationTargetException. Such devices therefore land
            // in the true branch below, like every other reflective failure.
            enabled = ((Integer) cls.getDeclaredMethod("getInt", ContentResolver.class, String.class).invoke(cls, context.getApplicationContext().getContentResolver(), "user_experience_plan")).intValue() != 0;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            enabled = true;
        } catch (NoSuchMethodException e2) {
            e2.printStackTrace();
            enabled = true;
        } catch (InvocationTargetException e3) {
            e3.printStackTrace();
            enabled = true;
        } catch (IllegalAccessException e4) {
            e4.printStackTrace();
            enabled = true;
        }
        SdkLog.info("getExperience:" + enabled);
        return enabled;
    }

    public static String getOs() {
        return "Android";
    }
}
