package com.vellelor.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.qnmd.axk.lr0e42";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2025.7.6";
  public static final int VERSION_CODE = 2025070699;
}
