/*
 * Shared constants: a version string, the key appended before MD5 signing, and the architecture
 * codes that getSupportedArch returns.
 */
package cn.dradaria.ns_lib.app_query.utils;

public class AppStoreConstants {
    public static final String VERSION = "3.0";
    public static final String SECRET_KEY = "YOUR_SIGN_SECRET";
    public static final int ARCH_32_ONLY = 1;
    public static final int ARCH_64_ONLY = 2;
    public static final int ARCH_MIXED = 3;

    private AppStoreConstants() {

    }
}
