/*
 * Holds compile-time build constants: the release build type with debug off, the application id,
 * the version code and name, and the flavor names.
 */
package cn.dradaria.externdevice.start;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.dradaria.externdevice";
    public static final String BUILD_TYPE = "release";
    public static final int VERSION_CODE = 34001201;
    public static final String VERSION_NAME = "V3.4.0.202609031733_765";
    public static final String FLAVOR_GAME_ENV = "gameEnvFormal";
    public static final String FLAVOR_GAME = "game";
    public static final String FLAVOR_ENV = "envFormal";
}
