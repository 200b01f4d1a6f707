/*
 * Records a short video with the camera library's view and returns its file Uri, along with a
 * rotation value, to the caller as the activity result. A rotation-vector sensor listener tracks
 * the phone's roll, which sets rotateImage and turns the flash icon. The listener is registered in
 * onCreate and onResume and removed in onPause. MyCameraHost picks the output file, storing it in
 * filePath for startProcessIntent. It also sets the recorder profile and maximum duration from the
 * saved preferences. Recording ends on a second capture tap or through a delayed stop, and either
 * way it finishes through startProcessIntent.
 */
package okstate.edu.canopeo.camera;

import android.app.Activity;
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

import butterknife.Bind;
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
 * This Activity uses the library at "com.commonsware.cwac.camera"
 * It enables for us to produce custom camera videos to provide ease of use for our users in the UI.
 */
public class CameraActivity extends BaseCameraActivity implements CameraHostProvider, SensorEventListener {

    private static final String LOG_TAG = CameraActivity.class.getSimpleName();
    /**
     * Multiplying radians by this both converts to approximate degrees and flips the sign, so the
     * roll tests in update work on negated angles.
     */
    private static final int FROM_RADS_TO_DEGS = -57;
    /**
     * registerListener takes its sampling period in microseconds.
     */
    private static final int SENSOR_DELAY = 500000; // 500ms
    private SensorManager mSensorManager;
    private Sensor mRotationSensor;
    /**
     * Set by MyCameraHost.getVideoPath when recording begins, and read by startProcessIntent.
     */
    protected File filePath; //For holding filepath
    @Bind(R.id.flash)
    ImageView flash;
    final ScheduledExecutorService scheduler =
            Executors.newScheduledThreadPool(15);

    /**
     * One of -90, 0 or 90, chosen in update and returned to the caller with the video.
     */
    protected int rotateImage = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If sensor setup throws, a toast is shown and the activity still continues, with no
        // orientation updates from here.
        try {
            mSensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
            mRotationSensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ROTATION_VECTOR);
            mSensorManager.registerListener(this, mRotationSensor, SENSOR_DELAY);
        } catch (Exception e){
            Toast.makeText(this, "Hardware compatibility issue", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public CameraHost getCameraHost() {
        return (new MyCameraHost(this));
    }

    //Called when the rotation is changed,
    //from this point we adjust the image rotation and the flash icon
    @Override
    public void onSensorChanged(SensorEvent event) {
        if(event.sensor == mRotationSensor) {
            // When the sensor reports more than four values, only the first four are copied before
            // building the rotation matrix.
            if (event.values.length > 4) {
                float[] truncatedRotationVector = new float[4];
                System.arraycopy(event.values, 0,
                        truncatedRotationVector, 0, 4);
                update(truncatedRotationVector);
            } else {
                update(event.values);
            }
        }
        else
            Log.d(LOG_TAG, "No rotation sensor");
    }

    /**
     * Turns a rotation vector into a roll angle and maps it to one of three cases, which set the
     * image rotation and the flash icon's angle.
     */
    private void update(float[] vectors) {
        float[] rotationMatrix = new float[9];
        SensorManager.getRotationMatrixFromVector(rotationMatrix, vectors);
        //If the phone is held in portrait, we need this orientation instead:
        int worldAxisX = SensorManager.AXIS_X;
        int worldAxisZ = SensorManager.AXIS_Z;
        float[] adjustedRotationMatrix = new float[9];
        // Remaps the X and Z axes so the angles are measured for a phone held upright in portrait.
        SensorManager.remapCoordinateSystem(rotationMatrix, worldAxisX,
                worldAxisZ, adjustedRotationMatrix);
        float[] orientation = new float[3];
        SensorManager.getOrientation(adjustedRotationMatrix, orientation);
        float pitch = orientation[1] * FROM_RADS_TO_DEGS;
        float roll = orientation[2] * FROM_RADS_TO_DEGS;
        // For example, an orientation roll of -1.2 rad times -57 gives 68.4, which is above 60, so
        // rotateImage becomes -90 and the icon is turned to 0. A roll of 1.2 rad gives -68.4 and
        // the 90 case, and anything from -60 to 60 gives 0.
        if(roll > 60){
            rotateImage = -90;
            flash.setRotation(0);
        }
        else if(roll < -60){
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

    }


    /**
     * Toggles between torch and off, and the icon shows what the next tap will do. Any exception,
     * including one from a null flash mode, shows a toast instead.
     */
    @OnClick(R.id.flash)
    public void flashOnOff(){
        try {
            if (cameraView.getFlashMode().equals(Camera.Parameters.FLASH_MODE_TORCH)) {
                cameraView.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                flash.setImageResource(R.drawable.ic_flash_on);
            } else {
                cameraView.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
                flash.setImageResource(R.drawable.ic_flash_off);
            }
        }
        catch(Exception e){
            Toast.makeText(this, "Error initializing flash.", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.btn_capture)
    public void recordVideo() {
        // The recording icon is set before the check, so it is set on the stopping tap too; only a
        // thrown exception restores the normal shutter icon.
        capture.setImageResource(R.drawable.shutter_recording);
        try {
            if (cameraView.isRecording()) {
                cameraView.stopRecording();
                startProcessIntent();
            } else {
                cameraView.record();
            }
        }
        catch (Exception ex) {
            capture.setImageResource(R.drawable.shutter_button);
            ex.printStackTrace();
        }

        // Every tap posts a stop that checks isRecording first, so a run posted by the stopping
        // tap does nothing.
        Handler handler = new Handler();
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    if (cameraView.isRecording()) {
                        Log.d(LOG_TAG, "Stopping camera...");
                        cameraView.stopRecording();
                        startProcessIntent();
                    }
                } catch (Exception e) {
                    e.printStackTrace();                }
            }
        };
        // The preference must hold an integer string, because parseInt is outside the try. With
        // the default "10" the stop runs after (10+1)*1000 = 11000 ms, one second after the
        // recorder's own 10000 ms limit.
        int duration = Integer.parseInt(PrefManager.with(getApplicationContext()).getString(CameraUtils.VIDEO_LENGTH, "10"));
        handler.postDelayed(runnable, (duration+1)*1000);
    }

    /**
     * Depends on filePath having been set by getVideoPath, so it should only run after a recording
     * has started.
     */
    public void startProcessIntent(){
        Intent returnIntent = new Intent();
        returnIntent.setData(Uri.parse(String.valueOf(Uri.fromFile(filePath))));
        returnIntent.putExtra(CameraUtils.ROTATE_IMAGE, rotateImage);
        setResult(Activity.RESULT_OK, returnIntent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The camera view and the sensor listener are resumed here and paused in onPause, so both
        // are released while the activity is in the background.
        cameraView.onResume();
        mSensorManager.registerListener(this, mRotationSensor, SENSOR_DELAY);
    }

    @Override
    protected void onPause() {
        super.onPause();

        cameraView.onPause();
        mSensorManager.unregisterListener(this, mRotationSensor);
    }
    /**
     * This class with Additional functions for camera functions.
     */
    class MyCameraHost extends SimpleCameraHost {
        /**
         * Filled in adjustPreviewParameters and returned by getPictureSize, so it is null until
         * the preview has been set up.
         */
        private Camera.Size previewSize;
        private int counter = 1;

        public MyCameraHost(Context context) {
            super(context);
        }

        @Override
        public boolean useFullBleedPreview() {
            return (true);
        }

        /**
         * Forces camera to use the preview size for a picture; images will look squashed
         */
        @Override
        public Camera.Size getPictureSize(PictureTransaction xact,
                                          Camera.Parameters parameters) {
            return (previewSize);
        }

        /**
         * Remembers the preview size so that pictures can be taken at that size.
         */
        @Override
        public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
            Camera.Parameters parameters1 = super.adjustPreviewParameters(parameters);
            previewSize = parameters1.getPreviewSize();
            return (parameters1);
        }

        /**
         * We specify our own path and video name.
         * The video path is kept in filePath so it can be returned with the result.
         */
        @Override
        protected File getVideoPath(){
            // Videos go into a "CanopeoVideos" folder under the shared public Movies directory,
            // and null is returned if that folder cannot be created.
            File mediaStorageDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), "CanopeoVideos");
            File mediaFile = null;
            // Create the storage directory if it does not exist
            if (! mediaStorageDir.exists()) {
                if (!mediaStorageDir.mkdirs()) {
                    return null;
                }
            }
            // The file name itself comes from the library's default naming.
            mediaFile = new File(mediaStorageDir.getPath() + File.separator + super.getVideoFilename());
            filePath = mediaFile;
            return (mediaFile);
        }

        /**
         * Sets the video profile from the resolution chosen in the preferences (720p by default)
         * and limits the recording to the chosen video length.
         */
        @Override
        public void configureRecorderProfile(int cameraId, MediaRecorder recorder){
            // Any resolution other than the three constants matches no case, and the recorder's
            // profile is then left unset.
            String resolution =PrefManager.with(CameraActivity.this.getApplicationContext()).getString(CameraUtils.VIDEO_RESOLUTION, CameraUtils.RES_720P);
            switch(resolution) {
                case CameraUtils.RES_480P: recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_480P));
                    break;
                case CameraUtils.RES_720P: recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_720P));
                    break;
                case CameraUtils.RES_1080P: recorder.setProfile(CamcorderProfile.get(CamcorderProfile.QUALITY_1080P));
                    break;
            }
            //Our video duration, in seconds
            int duration = Integer.parseInt(PrefManager.with(CameraActivity.this.getApplicationContext()).getString(CameraUtils.VIDEO_LENGTH, "10"));
            Log.d(LOG_TAG, "Recording video of " + duration + " seconds with Resolution of " + resolution);
            // The limit is in milliseconds, so the default of 10 seconds becomes 10000.
            recorder.setMaxDuration(duration * 1000);
        }

        private void releaseMediaRecorder(MediaRecorder recorder) {
            if (recorder != null) {
                recorder.reset();   // clear recorder configuration
                recorder.release();
            }
        }

        //Used for when taking a picture
        @Override
        public void saveImage(PictureTransaction xact, Bitmap bitmap) {
                // Each saved picture bumps counter, which only numbers the log lines.
                String path = PictureUtils.saveBitmap(bitmap, false);
                Log.d(LOG_TAG, "Saving Picture " + counter + ": " + path);
                counter++;
            }
    }
}
