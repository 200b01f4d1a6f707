// Stand-in for the CWAC camera library's com.commonsware.cwac.camera.SimpleCameraHost
// (CommonsWare), a small stand-in written for this project.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.media.MediaRecorder;
import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * A CameraHost with plain defaults, meant to be subclassed. The preview and picture callbacks are
 * here for subclasses to override; the stand-in CameraView has no device camera to pass to them.
 */
public class SimpleCameraHost implements CameraHost {
    private final Context context;

    public SimpleCameraHost(Context context) {
        this.context = context;
    }

    /** Whether the preview fills the view, cropping the camera's picture. */
    public boolean useFullBleedPreview() {
        return true;
    }

    public Camera.Size getPictureSize(PictureTransaction xact, Camera.Parameters parameters) {
        return parameters.getPictureSize();
    }

    public Camera.Parameters adjustPreviewParameters(Camera.Parameters parameters) {
        return parameters;
    }

    /** Receives a picture taken; this default keeps nothing. */
    public void saveImage(PictureTransaction xact, Bitmap bitmap) {
    }

    /** This default leaves the recorder's own quality and no time limit. */
    @Override
    public void configureRecorderProfile(int cameraId, MediaRecorder recorder) {
    }

    /** Records to {@link #getVideoPath()}. */
    @Override
    public void configureRecorderOutput(int cameraId, MediaRecorder recorder) {
        recorder.setOutputFile(getVideoPath().getAbsolutePath());
    }

    /** The app's movies folder with {@link #getVideoFilename()}. */
    protected File getVideoPath() {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_MOVIES);
        return new File(dir != null ? dir : context.getFilesDir(), getVideoFilename());
    }

    /** A name made from the current time, for example VID_20160314_093055.mp4. */
    protected String getVideoFilename() {
        return "VID_" + new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date()) + ".mp4";
    }
}
