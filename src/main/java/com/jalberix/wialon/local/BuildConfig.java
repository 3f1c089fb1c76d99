package com.jalberix.wialon.local;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.jalberix.wialon.local";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wialon_wialonHosting_whiteLabel_comGps7000Gps7000pro";
  public static final int VERSION_CODE = -1;
  public static final String VERSION_NAME = "";
}
