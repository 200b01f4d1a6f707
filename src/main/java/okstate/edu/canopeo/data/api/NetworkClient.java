package okstate.edu.canopeo.data.api;

import android.content.Context;

import com.squareup.okhttp.Cache;
import com.squareup.okhttp.OkHttpClient;

import java.io.File;

import retrofit.client.Client;
import retrofit.client.OkClient;

/**
 * The HTTP client under the REST adapter: one OkHttp client for the process, with a disk cache
 * in the app's cache directory.
 */
public final class NetworkClient {

  /**
   * 50 * 1024 * 1024 = 52,428,800 bytes of HTTP cache on disk.
   */
  private static final int DISK_CACHE_SIZE = 50 * 1024 * 1024;
  private static Client sClient;

  private NetworkClient() {
  }

  /**
   * Built on the first call and kept; the application context is used, so no Activity is held.
   */
  public static synchronized Client getOkClient(Context context) {
    if (sClient == null) {
      OkHttpClient okHttpClient = new OkHttpClient();
      File cacheDir = new File(context.getApplicationContext().getCacheDir(), "http");
      okHttpClient.setCache(new Cache(cacheDir, DISK_CACHE_SIZE));
      sClient = new OkClient(okHttpClient);
    }
    return sClient;
  }
}
