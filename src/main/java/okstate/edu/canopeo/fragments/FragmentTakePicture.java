/*
 * Offers three ways to get media: take a photo, pick one from the gallery, or record a video. The
 * result is handed to SubmitActivity. For a camera photo, onClick starts the capture and keeps the
 * returned Uri in takePhotoUri. onActivityResult later reads that field, builds an intent with the
 * file path or video Uri plus flags, and starts the submit screen. takePhotoUri must therefore
 * keep its value from the click until the result arrives.
 */
package okstate.edu.canopeo.fragments;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.SubmitActivity;
import okstate.edu.canopeo.base.DefaultFragment;
import okstate.edu.canopeo.camera.CameraActivity;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.PictureUtils;

public class FragmentTakePicture extends DefaultFragment implements View.OnClickListener {

    /**
     * Request code for CameraActivity. It must differ from 1 and 2, which onActivityResult treats
     * as the photo and gallery results.
     */
    private static final int CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE = 200;
    /**
     * takePhotoUri holds the camera capture target between onClick and onActivityResult.
     */
    private Uri fileUri, takePhotoUri;

    @Bind(R.id.take_photo)
    LinearLayout takePhoto;

    @Bind(R.id.load_photo)
    LinearLayout attachPhoto;

    @Bind(R.id.record_video)
    LinearLayout recordVideo;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_take_pic, container, false);
        ButterKnife.bind(this, v);

        return v;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recordVideo.setOnClickListener(this);
        takePhoto.setOnClickListener(this);
        attachPhoto.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.take_photo :
                // The returned Uri is stored because the photo branch of onActivityResult reads
                // this field, not the result intent.
                takePhotoUri = PictureUtils.captureImage(this);
                break;
            case R.id.record_video :
                startActivityForResult(new Intent(getActivity(), CameraActivity.class), CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE);
                break;
            case R.id.load_photo :
                PictureUtils.getImageFromGallery(this);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed result does nothing, so no submit screen opens.
        if (resultCode == getActivity().RESULT_OK) {
            String filePath = null;
            Intent rI = new Intent(getActivity(), SubmitActivity.class);

            switch (requestCode) {
                case 1 : // photo taken with the camera
                    // If no Uri was stored, the method returns without starting the submit screen.
                    if(takePhotoUri != null) {
                        filePath = takePhotoUri.getPath();

                        //Get the GPS cooordinates immediately
                        CustomUtils.getCoordinates(getActivity());

                        rI.putExtra("take_photo", true);

                        // Broadcasting a media scan makes the new photo visible to gallery apps.
                        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                        mediaScanIntent.setData(takePhotoUri);
                        getActivity().sendBroadcast(mediaScanIntent);
                    } else
                        return;
                    break;
                case 2: // image picked from the gallery
                    Uri imageUri = data.getData();
                    Log.d(LOG_TAG, imageUri.toString());
                    // The content Uri is resolved to a file path. If that gives null, the check
                    // below starts nothing.
                    filePath = PictureUtils.getPath(getActivity(), imageUri);
                    break;
                case CAPTURE_VIDEO_ACTIVITY_REQUEST_CODE:
                    // Video recorded by CameraActivity
                    Uri videoUri = data.getData();
                    Log.d(LOG_TAG, "Video Uri: " + videoUri.toString());

                    //Get the GPS cooordinates immediately
                    CustomUtils.getCoordinates(getActivity());

                    rI.putExtra("video", videoUri);
                    // The rotation reported by CameraActivity is passed through, defaulting to 0
                    // when it is absent.
                    rI.putExtra("rotate_image", data.getIntExtra("rotate_image", 0));
                    rI.putExtra("take_photo", true);
                    startActivity(rI);
                    // Returns here because the video intent has already been started and carries
                    // no picture path.
                    return;
            }

            // Any other request code leaves filePath null, so only the handled cases reach
            // SubmitActivity.
            if (filePath != null) {
                rI.putExtra("picture", filePath);
                startActivity(rI);
            }
        }
    }

}
