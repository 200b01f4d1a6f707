// Stand-in for the CWAC camera library's com.commonsware.cwac.camera.CameraView (CommonsWare), a
// small stand-in written for this project. There is no camera device: a recording is the video
// file that the system property camera.stub.video names, copied to the file the host chooses.
package com.commonsware.cwac.camera;

import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.hardware.Camera;
import android.media.CamcorderProfile;
import android.media.MediaRecorder;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The camera preview area. Its host comes from the activity, which implements CameraHostProvider.
 * The camera is open between {@link #onResume()} and {@link #onPause()}.
 */
public class CameraView extends FrameLayout {
    /** System property naming the video file that a recording delivers. */
    public static final String VIDEO_PROPERTY = "camera.stub.video";
    private static final String TAG = "CameraView";
    private static final int BACK_CAMERA = 0;

    private CameraHost host;
    private boolean open;
    private String flashMode = Camera.Parameters.FLASH_MODE_OFF;
    private Recording recording;

    public CameraView(Context context) {
        this(context, null);
    }

    public CameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public void onResume() {
        open = true;
    }

    /** Closes the camera; a recording still running is finished first. */
    public void onPause() {
        if (recording != null) {
            try {
                stopRecording();
            } catch (IOException e) {
                Log.w(TAG, "Recording could not be finished", e);
            }
        }
        open = false;
    }

    public String getFlashMode() {
        return flashMode;
    }

    public void setFlashMode(String mode) {
        flashMode = mode;
    }

    public boolean isRecording() {
        return recording != null;
    }

    /**
     * Starts a recording: the host configures the recorder (profile, output file). Throws
     * IOException when camera.stub.video names no readable file.
     */
    public void record() throws IOException {
        if (!open) {
            throw new IllegalStateException("The camera is not open: call onResume() first.");
        }
        if (recording != null) {
            throw new IllegalStateException("Already recording.");
        }
        String source = System.getProperty(VIDEO_PROPERTY);
        if (source == null || !new File(source).canRead()) {
            throw new IOException("No video to record: set the system property " + VIDEO_PROPERTY
                    + " to a video file (now " + source + ").");
        }
        Recording r = new Recording(new File(source));
        CameraHost h = getHost();
        h.configureRecorderProfile(BACK_CAMERA, r);
        h.configureRecorderOutput(BACK_CAMERA, r);
        if (r.output == null) {
            r.release();
            throw new IllegalStateException("The camera host set no output file.");
        }
        recording = r;
    }

    /** Ends the recording; the video file is complete when this returns. */
    public void stopRecording() throws IOException {
        if (recording == null) {
            throw new IllegalStateException("Not recording.");
        }
        Recording r = recording;
        recording = null;
        try {
            copy(r.source, r.output);
        } finally {
            r.release();
        }
    }

    private CameraHost getHost() {
        if (host == null) {
            Context c = getContext();
            while (!(c instanceof CameraHostProvider) && c instanceof ContextWrapper) {
                c = ((ContextWrapper) c).getBaseContext();
            }
            if (!(c instanceof CameraHostProvider)) {
                throw new IllegalStateException("The activity of a CameraView must implement CameraHostProvider.");
            }
            host = ((CameraHostProvider) c).getCameraHost();
        }
        return host;
    }

    private static void copy(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[64 * 1024];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /**
     * The recorder handed to the host. It only keeps the output file: with no camera, the quality
     * and time limit the host sets are accepted and not applied.
     */
    private static final class Recording extends MediaRecorder {
        final File source;
        File output;

        Recording(File source) {
            this.source = source;
        }

        @Override
        public void setOutputFile(String path) {
            output = new File(path);
        }

        @Override
        public void setProfile(CamcorderProfile profile) {
        }

        @Override
        public void setMaxDuration(int maxDurationMs) {
        }
    }
}
