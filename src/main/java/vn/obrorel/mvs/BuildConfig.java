package vn.obrorel.mvs;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "vn.obrorel.mvs";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 128;
  public static final String VERSION_NAME = "2.0.79";
  public static final String KEYCHAIN_SERVICE = "BgmsAFO5PJ";
  public static final String KEYCLOAK_API_URL = "https://app.example/mvs";
  public static final String KEYCLOAK_CLIENT_ID = "backend-erp";
  public static final String KEYCLOAK_CLIENT_SECRET = "YOUR_KEYCLOAK_CLIENT_SECRET";
  public static final String KEYCLOAK_GRANT_TYPE = "password";
  public static final String KEYCLOAK_REFRESH_GRANT_TYPE = "refresh_token";
  public static final String SHARED_PREFERENCES_NAME = "BgmsAFO5PJ";
  public static final String INVENTORY_CLIENT_SECRET = "YOUR_INVENTORY_CLIENT_SECRET";
  public static final String BASE_API_URL = "https://app.example/mvs";
  public static final String VTS_API_URL = "https://crm-api.example";
  public static final String TRAINING_API_URL = "https://app.example/api/v1";
  public static final String INVENTORY_API_URL = "https://app.example/inv";
  public static final String MVS2_CMS_API_URL = "https://app.example";
  public static final String ERP_API_URL = "https://app.example/v1";
  public static final String ERP_AT_API_URL = "https://app.example/v1";
  public static final String FILE_API_URL = "https://app.example/v1/profile/files";
}
