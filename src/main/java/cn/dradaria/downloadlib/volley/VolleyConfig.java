package cn.dradaria.downloadlib.volley;

/**
 * Connection settings of the download engine.
 */
public class VolleyConfig {
    private static int timeoutMs = 30000;

    public static int getTimeoutMs() {
        return timeoutMs;
    }

    public static void setTimeoutMs(int timeoutMs) {
        VolleyConfig.timeoutMs = timeoutMs;
    }
}
