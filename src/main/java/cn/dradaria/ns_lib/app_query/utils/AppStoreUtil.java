/*
 * Static helpers that read device facts from android.os.Build and sign requests. Signing takes two
 * steps: buildSignString sorts the parameters by key and joins them as key=value with no
 * separators, then md5Sign hashes that text with the secret key appended and returns lowercase
 * hex.
 */
package cn.dradaria.ns_lib.app_query.utils;

import android.os.Build;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class AppStoreUtil {

    public static String getAbiInfo() {
        String[] abis32 = Build.SUPPORTED_32_BIT_ABIS;
        String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;
        // Produces one line such as "32Abis: armeabi-v7a; 64Abis: arm64-v8a; allAbis: arm64-v8a,
        // armeabi-v7a". A label is followed by nothing when no ABI of that width exists.
        return "32Abis: " + String.join(", ", abis32) + "; 64Abis: " + String.join(", ", abis64) + "; allAbis: " + String.join(", ", Build.SUPPORTED_ABIS);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder ret = new StringBuilder();
        for (byte b : bytes) {
            // Masking turns the signed byte into 0 to 255, and single hex digits get a leading
            // zero. So byte 0x0A gives "0a", byte -1 gives "ff", and a 16-byte MD5 digest always
            // becomes 32 characters.
            int i = b & 0xFF;
            if (Integer.toHexString(i).length() == 1) {
                ret.append("0").append(Integer.toHexString(i));
            } else {
                ret.append(Integer.toHexString(i));
            }
        }
        return ret.toString();
    }

    public static int getSdkVersion() {
        return Build.VERSION.SDK_INT;
    }

    /**
     * 获取设备主要ABI
     *
     * @return 主要ABI架构
     */
    public static String getPrimaryAbi() {
        String[] supportedAbis = Build.SUPPORTED_ABIS;
        return supportedAbis.length > 0 ? supportedAbis[0] : "unknown";
    }

    public static String getCurrentTimeSeconds() {
        long millis = System.currentTimeMillis();
        // Integer division drops the milliseconds, so 1234567 ms becomes "1234".
        long otherSysTime = millis / 1000;
        return Long.toString(otherSysTime);
    }

    public static String getDeviceModel() {
        return Build.MODEL;
    }

    public static String md5Sign(String signString) {
        return md5(signString, AppStoreConstants.SECRET_KEY);
    }

    public static String md5(String data, String secretKey) {
        if (data == null) return "";
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // The digest covers the data followed by the secret, encoded as UTF-8. Null data or an
            // unavailable MD5 algorithm gives an empty string.
            messageDigest.update((data + secretKey).getBytes(StandardCharsets.UTF_8));
            return toHex(messageDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }

    public static String getSocModel() {
        String socModel = "unKnown";
        try {
            // SOC_MODEL is read by reflection so the code also runs on SDKs whose Build class
            // lacks that field. A missing field lands in the catch, which logs and returns
            // "unKnown".
            socModel = (String) Build.class.getField("SOC_MODEL").get(null);
        } catch (Exception e) {
            String message = e.getMessage();
            Objects.requireNonNull(message);
            Log.e("AppStoreUtil>getSoc", message);
            socModel = "unKnown";
        }
        return socModel;
    }

    private static boolean isEmptyArray(String[] abis) {
        return abis == null || abis.length == 0;
    }

    public static boolean is32BitOnly() {
        String[] abis32 = Build.SUPPORTED_32_BIT_ABIS;
        String[] abis64 = Build.SUPPORTED_64_BIT_ABIS;
        // True only when some 32-bit ABI is listed and the 64-bit list is null or empty. A device
        // with both lists filled counts as mixed in getSupportedArch.
        return null != abis32 && abis32.length > 0 && isEmptyArray(abis64);
    }

    public static String buildSignString(Map<String, Object> params) {
        // TreeMap orders keys in case-sensitive String order, so {Timestamp=123, Abi=x} builds
        // "Abi=xTimestamp=123".
        Map<String, Object> sortedParams = new TreeMap<>(params);
        StringBuilder signString = new StringBuilder();

        for (Map.Entry<String, Object> entry : sortedParams.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            // A List value is sorted in place by the items' string forms, and each item is emitted
            // with its own key, so Tag=[b, a] adds "Tag=aTag=b".
            if (value instanceof List) {
                List<?> list = (List<?>) value;
                Collections.sort(list, new Comparator<Object>() {
                    @Override
                    public int compare(Object o1, Object o2) {
                        return o1.toString().compareTo(o2.toString());
                    }
                });
                for (Object listValue : list) {
                    signString.append(key).append("=").append(listValue.toString());
                }
            } else {
                signString.append(key).append("=").append(value.toString());
            }
        }

        return signString.toString();
    }
}
