/*
 * Formats byte counts and speeds as short strings. Each thread gets its own DecimalFormat
 * instances through ThreadLocal because DecimalFormat is not thread-safe. trimTrailingZeros
 * removes redundant decimals from every result.
 */
package cn.dradaria.downloadlib.utils;

import java.text.DecimalFormat;

public class SizeFormatter {

    static ThreadLocal<DecimalFormat> ONE_DECIMAL_FORMAT = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return new DecimalFormat("#.0");
        }
    };

    static ThreadLocal<DecimalFormat> TWO_DECIMAL_FORMAT = new ThreadLocal<DecimalFormat>() {
        @Override
        protected DecimalFormat initialValue() {
            return new DecimalFormat("#.00");
        }
    };


    /**
     * 根据文件大小格式化
     */

    public static String formatFileSize(long sizeInBytes) {
        // Chooses the unit by binary thresholds and keeps one decimal. For example, 1536 bytes
        // gives "1.5KB", 1024 bytes formats as "1.0" and is trimmed to "1KB", and 512 bytes gives
        // "512B".
        DecimalFormat decimalFormat = ONE_DECIMAL_FORMAT.get();
        String res = "0";
        if (sizeInBytes == 0) {
            res = "0B";
        } else if (sizeInBytes < 1024) {
            res = trimTrailingZeros(decimalFormat.format((double) sizeInBytes)) + "B";
        } else if (sizeInBytes < (1 << 20)) {
            double ipSize = (double) sizeInBytes / 1024;
            res = trimTrailingZeros(decimalFormat.format(ipSize)) + "KB";
        } else if (sizeInBytes < (1 << 30)) {
            double ipSize = (double) sizeInBytes / (1 << 20);
            res = trimTrailingZeros(decimalFormat.format(ipSize)) + "MB";
        } else {
            double ipSize = (double) sizeInBytes / (1 << 30);
            res = trimTrailingZeros(decimalFormat.format(ipSize)) + "GB";
        }
        return res;
    }

    /**
     * 格式化网络速度为2位小数MB/S
     */

    public static String formatSpeed(double speed) {
        // No unit conversion happens here; the suffix is appended as-is. "#.00" prints values
        // below 1 without a leading zero, so 0.5 becomes ".50". The zero is added back because
        // trimTrailingZeros skips strings that start with a dot, and the result is "0.5MB/S".
        String res;
        String formatted = TWO_DECIMAL_FORMAT.get().format(speed);
        if (formatted.startsWith(".")) {
            formatted = "0" + formatted;
        }
        res = trimTrailingZeros(formatted) + "MB/S";
        return res;
    }

    /**
     * Only trims strings with a dot after the first character. "1.50" becomes "1.5", and "2.00"
     * becomes "2." and then "2". A string without a dot, such as "120", keeps its zeros.
     */
    public static String trimTrailingZeros(String s) {
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }

}
