/*
 * Stateless static helpers that mostly answer null or malformed input with fallback values instead
 * of throwing. They cover parsing digits from bytes, encoding URL parts, null-tolerant
 * comparisons, draining streams, trimming paths and package manager queries.
 */
package app.util2;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.util.List;

/**
 * 作用：通用工具方法
 */
public class Utils2 {

    static {
        new SecureRandom();
    }

    // 从 start 起找到第一段数字并解析，找不到时返回 defaultValue
    public static long parseLong(byte[] bytes, int start, int end, long defaultValue) {
        int next;
        // Clamps end to the array, so an end past the data just scans to the last byte.
        if (end > bytes.length) {
            end = bytes.length;
        }
        while (true) {
            if (start >= end) {
                return defaultValue;
            }
            int ch = bytes[start];
            // Leading non-digits are skipped: for the bytes "ab42x7" from 0, the scan passes a and
            // b, reads 4 then 2 (subtracting 48, the code of '0'), stops at x and returns 42
            // without reading the 7.
            if (Character.isDigit(ch)) {
                long value = ch - 48;
                while (true) {
                    start++;
                    if (start >= end) {
                        break;
                    }
                    next = bytes[start];
                    if (!Character.isDigit(next)) {
                        break;
                    }
                    value = (value * 10) + (next - 48);
                }
                return value;
            }
            start++;
        }
    }

    public static String urlEncode(String value) {
        return urlEncode(value, "UTF-8");
    }

    public static String urlEncode(String value, String charsetName) {
        // Null and empty input both yield an empty string without calling the encoder.
        if (value != null && value.length() != 0) {
            try {
                value = URLEncoder.encode(value, charsetName);
            } catch (UnsupportedEncodingException e) {
            }
            // If the charset name is unsupported, the exception is swallowed and the input comes
            // back unencoded.
            return value;
        }
        return "";
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            // Both IOException and runtime exceptions from close are swallowed, so callers never
            // see a close failure.
            try {
                closeable.close();
            } catch (RuntimeException | IOException e) {
            }
        }
    }

    public static boolean isInReservedRange(int code) {
        // Only the last five decimal digits count: 1012345 leaves 12345, which falls in
        // 10000..19999, so the result is true; 25000 is false. A negative code leaves a negative
        // remainder and is always false.
        int remainder = code % 100000;
        return remainder >= 10000 && remainder <= 19999;
    }

    public static <T> boolean equalsSafe(T first, T second) {
        // The identity check covers two nulls; otherwise both must be non-null and equal by
        // equals.
        return first == second || (first != null && second != null && first.equals(second));
    }

    public static boolean isPackageInstalled(@NonNull String packageName, @NonNull Context context) {
        PackageManager packageManager = context.getPackageManager();
        try {
            return packageManager.getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean listsEqual(List list, List other) {
        if (list == other) {
            return true;
        }
        // Sizes are compared before any element; elements are then compared by position, so the
        // same items in another order are unequal.
        if (list == null || other == null || list.size() != other.size()) {
            return false;
        }
        int size = list.size();
        for (int i = 0; i < size; i++) {
            if (!equalsSafe(list.get(i), other.get(i))) {
                return false;
            }
        }
        return true;
    }

    public static byte[] readAllBytes(InputStream inputStream) throws IOException {
        if (inputStream == null) {
            return null;
        }
        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(1024);
        byte[] buffer = new byte[1024];
        while (true) {
            int read = inputStream.read(buffer, 0, 1024);
            // A read of zero bytes ends the loop just as end of stream does, returning what was
            // gathered so far.
            if (read <= 0) {
                return byteArrayOutputStream.toByteArray();
            }
            byteArrayOutputStream.write(buffer, 0, read);
        }
    }

    public static boolean isEmptyString(String s) {
        return "".equals(s) || "".equals(s);
    }

    public static boolean equalsIgnoreCaseSafe(String first, String second) {
        return first == second || (first != null && second != null && first.equalsIgnoreCase(second));
    }

    @NonNull
    public static String lastPathSegment(@NonNull String path) {
        try {
            // The slash is kept, so "a/b/c" gives "/c". With no slash, lastIndexOf returns -1,
            // substring throws, and the text "null" is returned.
            return path.substring(path.lastIndexOf("/"));
        } catch (StringIndexOutOfBoundsException e) {
            return "null";
        }
    }

    @NonNull
    public static String urlLastSegment(@Nullable URL url) {
        return url == null ? "null" : lastPathSegment(url.toString());
    }

    @Nullable
    public static List<ApplicationInfo> getInstalledApps(@NonNull PackageManager packageManager) {
        try {
            return packageManager.getInstalledApplications(0);
        } catch (Exception e) {
            return null;
        }
    }


}
