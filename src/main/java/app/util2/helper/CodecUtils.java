package app.util2.helper;

public final class CodecUtils {
    private CodecUtils() {
    }

    public static boolean isNotEmpty(String s) {
        return s != null && !s.isEmpty();
    }

    /** A value for a log line: null as "null", else only its first and last two characters. */
    public static String toLogString(String s) {
        if (s == null) {
            return "null";
        }
        if (s.length() <= 4) {
            return "****";
        }
        return s.substring(0, 2) + "***" + s.substring(s.length() - 2);
    }
}
