/*
 * Compile-time constants describing a release, non-debug build of a library package and its
 * version name.
 */
package analyticsconfig;

public final class AnalyticsBuildConfig {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.mixpanel.android";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "7.3.1";
}
