package cn.dradaria.upgrade.config;

/**
 * Addresses of the upgrade server. The base address is a setting: the system property
 * "server.upgrade.url" (the test environment reads "server.upgrade.test.url" first), else
 * http://localhost:8080/upgrade/, so a run can point the SDK at a stand-in on this machine.
 */
public final class UrlConfig {
    public static final String KEY_BASE_URL = "server.upgrade.url";
    public static final String KEY_TEST_BASE_URL = "server.upgrade.test.url";
    private static final String DEFAULT_BASE_URL = "http://localhost:8080/upgrade/";
    private static final String VERSION_PATH = "api/version/check";
    private static final String REPORT_PATH = "api/version/report";

    private static volatile boolean testEnv;

    private UrlConfig() {
    }

    public static void setTestEnv(boolean isTestEnv) {
        testEnv = isTestEnv;
    }

    public static boolean isTestEnv() {
        return testEnv;
    }

    /**
     * The version check at the configured server.
     */
    public static String getVersionUrl() {
        return baseUrl() + VERSION_PATH;
    }

    /**
     * The version check at the built-in address, whatever the settings say.
     */
    public static String getDefaultVersionUrl() {
        return DEFAULT_BASE_URL + VERSION_PATH;
    }

    public static String getReportUrl() {
        return baseUrl() + REPORT_PATH;
    }

    private static String baseUrl() {
        String url = testEnv ? System.getProperty(KEY_TEST_BASE_URL) : null;
        if (url == null || url.isEmpty()) {
            url = System.getProperty(KEY_BASE_URL);
        }
        if (url == null || url.isEmpty()) {
            return DEFAULT_BASE_URL;
        }
        return url.endsWith("/") ? url : url + "/";
    }
}
