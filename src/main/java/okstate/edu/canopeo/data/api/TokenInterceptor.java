/*
 * Adds a JSON Accept header to every request, and adds a "Token <value>" Authorization header
 * whenever a token is saved.
 */
package okstate.edu.canopeo.data.api;

import android.content.Context;

import okstate.edu.canopeo.helpers.PrefManager;

import retrofit.RequestInterceptor;

public class TokenInterceptor implements RequestInterceptor {

  private Context context;

  public TokenInterceptor(Context context){
    this.context = context;
  }

  @Override
  public void intercept(RequestFacade request) {
    request.addHeader("Accept", "application/json");
    PrefManager prefManager = PrefManager.with(context);
    // Read again on each request, so a token saved after sign-in applies without rebuilding the
    // client.
    String token = prefManager.getString("token", null);
    if (token != null) {
      request.addHeader("Authorization", "Token " + token);
    }
  }
}
