package cn.dradaria.neostore.utils;

import android.text.format.DateUtils;

import cn.dradaria.downloadlib.utils.SizeFormatter;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text for sizes, counts, speeds, dates and durations shown by the store, and the timestamp of log
 * entries.
 */
public class TimeFormatter {

    public static String formatSizeShort(long bytes) {
        return SizeFormatter.formatFileSize(bytes);
    }

    /** The size without the trailing "B" of the unit, e.g. "1.5M". */
    public static String formatSizeCompact(long bytes) {
        String size = SizeFormatter.formatFileSize(bytes);
        return size.length() > 2 && size.endsWith("B") && Character.isLetter(size.charAt(size.length() - 2))
                ? size.substring(0, size.length() - 1) : size;
    }

    /**
     * Below 10,000 the number itself; then in units of 10,000 (万) and 100,000,000 (亿) with one
     * decimal, e.g. 12345 gives "1.2万".
     */
    public static String formatCountShort(long count) {
        if (count < 10000) {
            return String.valueOf(count);
        } else if (count < 100000000L) {
            return oneDecimal(count / 10000.0) + "万";
        }
        return oneDecimal(count / 100000000.0) + "亿";
    }

    public static String formatPlayCount(long playCount) {
        return formatCountShort(playCount);
    }

    public static String formatDateShort(long timeMillis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(timeMillis));
    }

    public static String formatSpeed(long bytePerSecond) {
        return SizeFormatter.formatFileSize(bytePerSecond) + "/s";
    }

    public static String formatRelativeTime(long targetTimeMillis) {
        return DateUtils.getRelativeTimeSpanString(targetTimeMillis, System.currentTimeMillis(),
                DateUtils.MINUTE_IN_MILLIS).toString();
    }

    /**
     * "mm:ss", or "h:mm:ss" from one hour up; a negative value counts as zero.
     */
    public static String formatRemainingTime(long remainingSeconds) {
        long s = Math.max(0, remainingSeconds);
        if (s >= 3600) {
            return String.format(Locale.US, "%d:%02d:%02d", s / 3600, (s % 3600) / 60, s % 60);
        }
        return String.format(Locale.US, "%02d:%02d", s / 60, s % 60);
    }

    public static String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date());
    }

    /**
     * A decimal string without trailing zeros, e.g. "8.50" gives "8.5" and "9.00" gives "9".
     */
    public static String formatNumber(String number) {
        return new BigDecimal(number).stripTrailingZeros().toPlainString();
    }

    private static String oneDecimal(double value) {
        String text = String.format(Locale.US, "%.1f", value);
        return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
    }
}
