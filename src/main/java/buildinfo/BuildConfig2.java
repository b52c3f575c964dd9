/*
 * Compile-time constants describing a release, non-debug build of a library package.
 */
package buildinfo;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "rikka.core";
    public static final String BUILD_TYPE = "release";
}
