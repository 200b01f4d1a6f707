/*
 * Builds the Retrofit 1 REST client from the endpoint, logging turned off, the shared HTTP client
 * and the token interceptor, then creates the Api implementation.
 */
package okstate.edu.canopeo.data.api;

import android.app.Application;
import android.os.Build;

import retrofit.RestAdapter;

public class ApiClient {

  /**
   * Read from the canopeo.api.url system property, otherwise the default.
   */
  public static final String API_URL = System.getProperty("canopeo.api.url", "https://api.example/canopeo/api/v1");
  public static final String STATIC_URL = API_URL + "/images";
  /**
   * On SDK level 23 this ends in "Android v23".
   */
  public static final String DEVICE = "App: v1.1.8b -- Android v" + Build.VERSION.SDK_INT;

  public static Api initApi(Application app) {
    RestAdapter.Builder builder = new RestAdapter.Builder()
        .setEndpoint(API_URL)
        .setLogLevel(RestAdapter.LogLevel.NONE)
        .setClient(NetworkClient.getOkClient(app))
        .setRequestInterceptor(new TokenInterceptor(app.getApplicationContext()));

    return builder.build().create(Api.class);
  }

}
