package cn.dradaria.neopush.commons;

/**
 * Build settings of the push service: its app id and key, and the push server's addresses. The
 * addresses are read from system properties so a run can point them at a server of its choice:
 * "server.neopush.url" is the base URL (no trailing slash) and each address may be set on its own
 * ("neopush.ticketUrl", ...). Unset, the base is https://localhost:8443/neopush (the ticket and
 * strategy requests are HTTPS posts), a stand-in on this machine; the push socket's host and port
 * come from the ticket's host list.
 */
public final class BuildConfig {
    private static final String SERVER = System.getProperty("server.neopush.url", "https://localhost:8443/neopush");

    public static String appId = System.getProperty("neopush.appId", "");
    public static String appKey = System.getProperty("neopush.appKey", "");

    public static String ticketUrl = url("ticketUrl", "/ticket");
    public static String strategyUrl = url("strategyUrl", "/strategy");
    public static String crashLogUrl = url("crashLogUrl", "/crashlog");
    public static String sdkVersionUrl = url("sdkVersionUrl", "/sdkversion");

    private static boolean testEnvironment = Boolean.getBoolean("neopush.test");

    private BuildConfig() {
    }

    private static String url(String name, String path) {
        String value = System.getProperty("neopush." + name);
        if (value != null) {
            return value;
        }
        return SERVER.isEmpty() ? "" : SERVER + path;
    }

    public static boolean isDebug() {
        return Boolean.getBoolean("neopush.debug");
    }

    public static boolean isTestEnvironment() {
        return testEnvironment;
    }

    public static void setTestEnvironment(boolean test) {
        testEnvironment = test;
    }
}
