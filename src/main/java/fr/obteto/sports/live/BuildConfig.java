package fr.obteto.sports.live;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "fr.obteto.sports.live";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 1;
  public static final String VERSION_NAME = "1.0";
  public static final String CDS_REST_BASE_URL = "https://api.sports-app.example/services/rest";
  public static final int LIVE_SERVER_PORT = 2156;
  public static final String LIVE_SERVER_URL = "live.sports-app.example";
  public static final String LP_URL = "http://www.sports-app.example/app-android-sports.html";
}
