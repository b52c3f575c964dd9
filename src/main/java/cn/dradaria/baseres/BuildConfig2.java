/*
 * Holds fixed build constants for a non-debug release build of the formal-environment game flavor.
 */
package cn.dradaria.baseres;

public final class BuildConfig2 {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.dradaria.baseres";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "gameEnvFormal";
  public static final String FLAVOR_game = "game";
  public static final String FLAVOR_env = "envFormal";
}
