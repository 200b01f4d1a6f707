/*
 * Adds headers to each Retrofit request: Accept asks for JSON, and a saved token, if there is one,
 * is sent in Authorization as "Token " plus its value.
 */
package okstate.edu.canopeo.network;

import android.content.Context;

import okstate.edu.canopeo.helpers.PrefManager;

import retrofit.RequestInterceptor;

public class TokenInterceptor implements RequestInterceptor {
    private Context context;

    public TokenInterceptor(Context context) {
        this.context = context;
    }

    @Override
    public void intercept(RequestFacade request) {
        request.addHeader("Accept", "application/json");

        // Read on every request, so a token saved or cleared later takes effect without rebuilding
        // the adapter.
        String token = PrefManager.with(context).getString("token", null);
        if (token != null) {
            request.addHeader("Authorization", "Token " + token);
        }
    }
}
