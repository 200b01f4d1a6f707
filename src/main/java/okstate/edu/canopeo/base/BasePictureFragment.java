package okstate.edu.canopeo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.data.api.ApiClient;

/**
 * Base fragment that loads a picture into an {@link ImageView}.
 * <p>
 * The name of the picture is passed to the fragment via a bundle with key "picture".
 * When the picture loads successfully, the progress icon is set gone.
 * If the picture does not load, the progress bar will keep spinning.
 */
public class BasePictureFragment extends BaseFragment {
    // Image view the picture is loaded into
    @BindView(R.id.loadImage) ImageView mPicture;
    String mPictureURL;
    // The progress indicator
    @Nullable @BindView(R.id.progress_wheel) ProgressWheel mProgressWheel;

    /**
     * Stores the picture name under "picture". onViewCreated reads it back to build the full URL.
     */
    public static BasePictureFragment newInstance(String pictureURL) {
        BasePictureFragment frag = new BasePictureFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picture", pictureURL);
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final Bundle args = getArguments();
        if(args != null) {
            // Without arguments nothing is loaded and the progress wheel keeps spinning.
            mPictureURL = ApiClient.STATIC_URL + "/" + args.getString("picture");
            // Only spaces are escaped. For example "my photo.jpg" becomes "my%20photo.jpg", while
            // other reserved characters pass through unchanged.
            mPictureURL = mPictureURL.replaceAll(" ", "%20");
            loadImage();
        }
    }

    /**
     * Load the image into the image view
     */
    public void loadImage() {
        // On error the callback does nothing, so the wheel stays visible.
        Picasso.with(getActivity())
                .load(mPictureURL)
                .fit().centerInside()
                .into(mPicture, new Callback.EmptyCallback() {
                    @Override public void onSuccess() {
                        // The wheel is an optional binding and may be absent from the layout.
                        if(mProgressWheel != null) mProgressWheel.setVisibility(View.GONE);
                    }
                    @Override public void onError() {}
                });
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_base_picture;
    }
}
