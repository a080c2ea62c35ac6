package com.zenbevan.device;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zenbevan.device";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "zinguo";
  public static final int VERSION_CODE = 785;
  public static final String VERSION_NAME = "1.7.5";
}
