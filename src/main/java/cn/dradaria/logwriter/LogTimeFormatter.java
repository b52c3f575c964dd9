/*
 * Formats the current time as month-day and time with milliseconds, keeping one SimpleDateFormat
 * per thread since that class is not thread-safe; failures return an empty string.
 */
package cn.dradaria.logwriter;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LogTimeFormatter {
    static ThreadLocal<SimpleDateFormat> formatter = new ThreadLocal<SimpleDateFormat>() {
        @Override
        public SimpleDateFormat initialValue() {
            return new SimpleDateFormat("MM-dd HH:mm:ss.SSS");
        }
    };

    public static String currentTimestamp() {
        try {
            SimpleDateFormat sdf = formatter.get();
            return sdf.format(new Date());
        } catch (Exception e) {
            return "";
        }
    }
}
