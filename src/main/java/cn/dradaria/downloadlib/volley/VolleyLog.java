package cn.dradaria.downloadlib.volley;

/**
 * The download engine's own log lines, through served Volley's log.
 */
public class VolleyLog {
    public static void log(String message) {
        com.android.volley.VolleyLog.d("%s", message);
    }

    public static void error(String message) {
        com.android.volley.VolleyLog.e("%s", message);
    }
}
