/*
 * Constants for a release build. Because they are static final primitives and strings, the
 * compiler inlines them at each use.
 */
package cn.dradaria.config;

public final class BuildConstants {
  public static final String BUILD_TYPE = "release";

  public static final String GAME_ENV = "gameEnvFormal";

  public static final String GAME_TYPE = "game";

  public static final boolean DEBUG = false;

  public static final String ENV_TYPE = "envFormal";

  public static final String PACKAGE_NAME = "cn.dradaria.config";

  public static final String RELEASE_ENV = "RELEASE";
}
