package io.mimi.sdk;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "io.mimi.sdk";
  public static final String BUILD_TYPE = "release";

  public static final String COMMIT_SHA = "b542fb02b";
  public static final String ANALYTICS_SECRET_KEY = "YOUR_ANALYTICS_SECRET_KEY";
  public static final String MIXPANEL_DEV_TOKEN = "YOUR_MIXPANEL_DEV_TOKEN";
  public static final String MIXPANEL_PROD_TOKEN = "YOUR_MIXPANEL_PROD_TOKEN";

  public static final String VERSION_NAME = "10.2.0";

  public static final int VERSION_CODE = 2156;
}
