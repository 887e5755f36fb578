package com.landalio.blastlite;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.landalio.blastlite";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 62;
  public static final String VERSION_NAME = "2.0.0.11211859";
}
