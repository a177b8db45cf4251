package com.belreren.bhc;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.belreren.bhc";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "productPkg";
  public static final int VERSION_CODE = 20006;
  public static final String VERSION_NAME = "2.0.6";
  public static final String API_DOMAIN = "api.app.example";
  public static final String WEB_DOMAIN = "front.app.example";
  public static final boolean IS_TEST = false;
}
