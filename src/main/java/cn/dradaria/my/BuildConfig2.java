/*
 * Compile-time constants for a non-debug release build of cn.dradaria.my, whose flavor combines
 * the game and envFormal dimensions.
 */
package cn.dradaria.my;

public final class BuildConfig2 {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "cn.dradaria.my";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "gameEnvFormal";
    public static final String FLAVOR_game = "game";
    public static final String FLAVOR_env = "envFormal";
}
