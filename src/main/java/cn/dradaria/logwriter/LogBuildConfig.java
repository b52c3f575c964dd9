/*
 * Holds fixed build constants for the logwriter package: a release build with debugging turned
 * off.
 */
package cn.dradaria.logwriter;

public final class LogBuildConfig {
  public static final boolean DEBUG = false;
  public static final String PACKAGE_NAME = "cn.dradaria.logwriter";
  public static final String BUILD_TYPE = "release";
}
