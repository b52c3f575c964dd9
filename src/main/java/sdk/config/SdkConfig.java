package sdk.config;

/**
 * These static final constants are inlined into callers at compile time, so changing one requires
 * recompiling the code that uses it.
 */
public final class SdkConfig {
    public static final String BUILD_TYPE = "release";
    public static final int KEY_LENGTH = 32;
    public static final String PACKAGE_NAME = "cn.dradaria.mergesdk";
    public static final String VERSION_NAME = "2.2.4";
    public static final String CHANNEL = "";
    public static final boolean DEBUG = false;
}
