/*
 * Holds build metadata: a debug flag, application id, build type, and version code and name, all
 * as compile-time constants that callers copy in when they are compiled.
 */
package app.buildinfo;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.jieli.jl_bt_ota";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 10932;
  public static final String VERSION_NAME = "1.10.0";
}
