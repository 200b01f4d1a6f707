package okstate.edu.canopeo.base;

import android.widget.ImageView;

import com.commonsware.cwac.camera.CameraView;

import okstate.edu.canopeo.R;

/**
 * A full-screen camera preview with its capture and flash buttons.
 */
public class BaseCameraActivity extends BaseActivity {
    protected CameraView cameraView;
    protected ImageView capture;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_camera_base;
    }
}
