package com.galvobex.project;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "lt.newmood.shop";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "ltProd";
  public static final int VERSION_CODE = 24;
  public static final String VERSION_NAME = "1.11";
  public static final String FLAVOR_country = "lt";
  public static final String FLAVOR_api = "prod";
  public static final boolean PHONE_AVAILABLE = false;
}
