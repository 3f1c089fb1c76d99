package com.jalberix.wialon;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.example.fleetpro";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wialon_wialonHosting_whiteLabel_comExampleFleetpro";
  public static final int VERSION_CODE = 2565;
  public static final String VERSION_NAME = "2.7.2565";
  public static final String MAPS_API = "GoogleMaps";
  public static final String MAPS_NAME = "WebGIS";
  public static final String FEEDBACK_EMAIL = "support@fleetvendor.example";
  public static final String SDK_URL = "https://hst-api.wialon.com/";
  public static final boolean HAS_OUR_GOOGLE_KEY = false;
  public static final boolean IS_INTERNAL_GIS = false;
}
