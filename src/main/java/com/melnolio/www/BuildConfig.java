package com.melnolio.www;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.melnolio.www";
  public static final String BUILD_TYPE = "release";
  public static final boolean USE_CANARY = false;
  public static final String API_VERSION = "/app/v211203";
  public static final boolean LOG_DEBUG = false;
  public static final int VERSION_CODE = 2022090112;
  public static final String VERSION_NAME = "6.5.15";
}
