/*
 * Fixed build settings: a release build with debug off, application ids for this app and the
 * external device app, flavor names, and an enabled flag set to true.
 */
package cn.dradaria.device;

public final class DeviceBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.dradaria.device";
  public static final String BUILD_TYPE = "release";
  public static final String GAME_ENV_FLAVOR = "gameEnvFormal";
  public static final String GAME_FLAVOR = "game";
  public static final String ENV_FLAVOR = "envFormal";
  public static final String EXTERN_DEVICE_APPLICATION_ID = "cn.dradaria.externdevice";
  public static final Boolean ENABLED_FLAG = true;
}
