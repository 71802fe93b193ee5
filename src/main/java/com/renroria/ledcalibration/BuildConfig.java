package com.renroria.ledcalibration;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.renroria.ledcalibration";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "led_pub";
  public static final int VERSION_CODE = 3;
  public static final String VERSION_NAME = "1.0.3";
}
