package com.zenbefen.android.app4x;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenbefen.android.app.lyg";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 20251229;
  public static final String VERSION_NAME = "7.0.1";
  public static final boolean DEBUG_MODE = false;
  public static final boolean LOG_DEBUG = false;
}
