/*
 * Records a video through the CWAC camera view and returns the file and an orientation value to
 * the calling activity. A rotation-vector listener keeps rotateImage and the flash button's
 * rotation in step with how the device is rolled. A second tap on capture, or a timer after the
 * configured length, stops recording and calls startProcessIntent, which sets the result and
 * finishes. MyCameraHost supplies the preview and picture sizes, the output path and the recorder
 * profile and maximum duration from preferences. The listener is registered again in onResume and
 * removed in onPause.
 */
package okstate.edu.canopeo.ui.camera;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.commonsware.cwac.camera.CameraHost;
import com.commonsware.cwac.camera.CameraHostProvider;
import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseCameraActivity;
import okstate.edu.canopeo.helpers.PictureUtils;
import okstate.edu.canopeo.helpers.PrefManager;

/**
 * Camera built on the CWAC camera library that tracks how the user holds the device in order to
 * set the image orientation.
 * This Camera does the following:
 * 1. Extends {@link okstate.edu.canopeo.base.BaseCameraActivity}
 * 2. There's a button to enable/disable the flash
 * 3. There's a button to record video
 */
public class CameraActivity extends BaseCameraActivity implements CameraHostProvider, SensorEventListener {
    /**
     * Roughly 180/π (about 57.3) with the sign flipped, so an angle of 1 radian becomes -57
     * degrees.
     */
    private static final int FROM_RADS_TO_DEGS = -57;
    /**
     * registerListener reads this int as microseconds, so 500000 asks for about one event every
     * half second.
     */
    private static final int SENSOR_DELAY = 500 * 1000; // 500ms
    private static final String LOG_TAG = CameraActivity.class.getSimpleName();
    /**
     * Set by getVideoPath when recording starts and read by startProcessIntent.
     */
    protected File filePath;

    @BindView(R.id.flash)
    ImageView flash;

    private Sensor mRotationSensor;
    private SensorManager mSensorManager;

    final ScheduledExecutorService scheduler = Executors.newScheduledThreadPool(15);

    /**
     * Holds -90, 90 or 0, as chosen in update, and is returned as the ROTATE_IMAGE extra.
     */
    protected int rotateImage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // If sensor setup throws, a toast is shown and rotateImage stays 0.
        try {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            mSensorManager.registerListener(this, mRotationSensor, SENSOR_DELAY);
        }
        catch (Exception e) {
            Toast.makeText(this, "Hardware compatibility issue", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public CameraHost getCameraHost() {
        // A new host is built on each call.
        return (new MyCameraHost(this));
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // we received a sensor event. it is a good practice to check
        // that we received the proper event
        if (event.sensor == mRotationSensor) {
            // only the first four values of the rotation vector are used
            if(event.values.length > 4) {
                float[] truncatedRotationVector = new float[4];
                System.arraycopy(event.values, 0, truncatedRotationVector, 0, 4);
                update(truncatedRotationVector);
            }
            else
                update(event.values);
        } else {
            Log.d(LOG_TAG, "No rotation sensor");
        }
    }

    private void update(float[] vectors) {
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors);
        int worldAxisX = SensorManager.AXIS_X;
        int worldAxisZ = SensorManager.AXIS_Z;
        float[] adjustedRotationMatrix = new float[9];
        // Remapping X to X and Y to Z gives angles for a device held upright, with the camera
        // facing the horizon, instead of lying flat.
        SensorManager.remapCoordinateSystem(rotationMatrix, worldAxisX, worldAxisZ, adjustedRotationMatrix);
        float[] orientation = new float[3];
        SensorManager.getOrientation(adjustedRotationMatrix, orientation);
        float pitch = orientation[1] * FROM_RADS_TO_DEGS;
        float roll = orientation[2] * FROM_RADS_TO_DEGS;

        // Roll is in sign-flipped degrees. For orientation[2] = -1.2 rad, roll = 68.4, which is
        // above 60, so rotateImage becomes -90 and the flash icon turns to 0. Between -60 and 60
        // the value is 0 and the icon is at -90.
        if(roll > 60) {
            rotateImage = -90;
            flash.setRotation(0);
        }
        else if(roll < -60) {
            flash.setRotation(-180);
            rotateImage = 90;
        }
        else {
            flash.setRotation(-90);
            rotateImage = 0;
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
        // NO-OP
    }

    @OnClick(R.id.flash)
    public void flashOnOff() {
        try {
            // The camera view switches between torch and off. Any error, including a missing flash
            // mode, shows a toast instead of crashing.
            if (cameraView.getFlashMode().equals("torch")) {
                cameraView.setFlashMode("off");
                flash.setImageResource(R.drawable.ic_flash_on);
            } else {
                cameraView.setFlashMode("torch");
                flash.setImageResource(R.drawable.ic_flash_off);
            }
        }
        catch (Exception ex) {
            Toast.makeText(this, "Error initializing flash.", Toast.LENGTH_SHORT).show();
        }
    }

    class MyCameraHost extends SimpleCameraHost {
        /**
         * Captured in adjustPreviewParameters and returned as the picture size, so photos match
         * the preview. It stays null until the preview parameters have been adjusted.
         */
        private Camera.Size previewSize;
        /**
         * Used only to number the log lines for saved pictures, starting at 1.
         */
        private int counter = 1;

        public MyCameraHost(Context context) {
            super(context);
        }

        @Override
        public boolean useFullBleedPreview()  {
            return (true);
        }

        @Override
        public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
            return (previewSize);
        }

        @Override
        public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters){
            Camera.Parameters camParameters = super.adjustPreviewParameters(parameters);

            previewSize=camParameters.getPreviewSize();
            return(camParameters);
        }

        @Override
        protected File getVideoPath() {
            File mediaFile = null;
            // Files go to the public Movies directory under CanopeoVideos. If that folder neither
            // exists nor can be created, null is returned and filePath is not updated.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "CanopeoVideos");

            // Create the storage directory if it does not exist
            if (mediaStorageDir.exists() || mediaStorageDir.mkdirs()) {
                mediaFile = new File(mediaStorageDir.getPath() + File.separator + super.getVideoFilename());
                // Writes the outer activity's field so startProcessIntent can return this file.
                filePath = mediaFile;
            }

            return mediaFile;
        }

        @Override
        public void configureRecorderProfile(int cameraId, MediaRecorder recorder) {
            // Defaults to 720p when no preference is stored.
            String resolution = PrefManager.with(getApplicationContext()).getString("video_resolution", CameraUtils.RES_720P);

            switch (resolution) {
                case CameraUtils.RES_480P:
                    recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
                    break;
                case CameraUtils.RES_720P:
                    recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
                    break;
                case CameraUtils.RES_1080P:
                    recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_1080P));
                    break;
            }

            // The length is stored as a string in seconds, so the default "10" becomes 10000 ms. A
            // non-numeric value throws NumberFormatException.
            int duration = Integer.parseInt(PrefManager.with(getApplicationContext()).getString(CameraUtils.VIDEO_LENGTH, "10"));
            Log.d(LOG_TAG, "Recording video of " + duration + " seconds with Resolution of " + resolution);
            recorder.setMaxDuration(duration * 1000);
        }

        private void releaseMediaRecorder(MediaRecorder mediaRecorder) {
            if (mediaRecorder != null) {
                // clear recorder configuration
                mediaRecorder.reset();
                // release the recorder object
                mediaRecorder.release();
            }
        }

        @Override
        public void saveImage(PictureTransaction xact, Bitmap bitmap) {
            // Each still picture is saved through PictureUtils, and counter only numbers the log
            // message.
            String imgPath = PictureUtils.saveBitmap(bitmap, false, null);
            Log.d(LOG_TAG, "Saving Picture " + counter + ": " + imgPath);
            counter++;
        }
    }

    @OnClick(R.id.btn_capture)
    public void recordVideo() {
        // The recording image is set before the try and restored only if starting or stopping
        // throws.
        capture.setImageResource(R.drawable.shutter_recording);

        try {
            // A tap while recording stops it and returns the result right away.
            if (cameraView.isRecording()) {
                cameraView.stopRecording();
                startProcessIntent();
            } else
                cameraView.record();
        }
        catch (Exception ex) {
            capture.setImageResource(R.drawable.shutter_button);
            ex.printStackTrace();
        }

        // Stop the recording once the configured length has passed
        final Handler handler = new Handler();
        // The runnable is posted on every tap. It stops the recording and returns the result only
        // if the camera is still recording when it runs.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (cameraView.isRecording()) {
                        Log.d(LOG_TAG, "Stopping camera...");
                        cameraView.stopRecording();
                        startProcessIntent();
                    }
                }
                catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };

        int duration = Integer.parseInt(PrefManager.with(getApplicationContext()).getString(CameraUtils.VIDEO_LENGTH, "10"));
        // Runs one second after the recorder's own maximum duration. For example, a 10-second
        // setting posts after 11000 ms.
        handler.postDelayed(runnable, (duration + 1) * 1000);
    }

    public void startProcessIntent() {
        Intent returnIntent = new Intent();
        // Returns a file Uri for the recorded video, with the rotateImage value current at the
        // moment recording stopped.
        returnIntent.setData(Uri.parse(String.valueOf(Uri.fromFile(filePath))));
        returnIntent.putExtra(CameraUtils.ROTATE_IMAGE, rotateImage);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraView.onResume();
        // Pairs with the unregister in onPause, so sensor events only arrive while the screen is
        // in front.
        mSensorManager.registerListener(this, mRotationSensor, SENSOR_DELAY);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releases the camera while paused; onResume reopens it.
        cameraView.onPause();
        mSensorManager.unregisterListener(this, mRotationSensor);
    }
}
