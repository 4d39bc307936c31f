package kr.priterex.app.richcarplanner;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "kr.priterex.app.richcarplanner";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 300000015;
  public static final String VERSION_NAME = "1.0.9";
  public static final String BUILD_DATE = "2021-01-11 14:30:04";
  public static final String SERVER_API_URL = "https://api.example/";
  public static final String FRONT_URL = "https://api.example";
}
