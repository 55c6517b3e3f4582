package com.dordevio.newsignedtoolpro;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.dordevio.newsignedtoolpro";
  public static final String BUILD_TYPE = "release";
  public static final boolean isHw = false;
  public static final String FLAVOR = "other";
  public static final int VERSION_CODE = 14;
  public static final String VERSION_NAME = "13.0.2";
}
