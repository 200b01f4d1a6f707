/*
 * Retrofit Callback for any response type: when a request succeeds it hides the ProgressWheel
 * given to the constructor and ignores the result, so that wheel must not be null.
 */
package okstate.edu.canopeo.network;

import android.view.View;

import com.pnikosis.materialishprogress.ProgressWheel;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Callback class for the loading indicator.
 */
public class ImageLoaderCallback implements Callback {
    private ProgressWheel progressWheel;

    public ImageLoaderCallback(ProgressWheel progressWheel) {
        this.progressWheel = progressWheel;
    }

    @Override
    public void success(Object o, Response response) {
        progressWheel.setVisibility(View.GONE);
    }

    @Override
    public void failure(RetrofitError retrofitError) {

    }
}
