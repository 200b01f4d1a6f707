// Stand-in for the CWAC camera library's com.commonsware.cwac.camera.CameraHost (CommonsWare), a
// small stand-in written for this project.
package com.commonsware.cwac.camera;

import android.media.MediaRecorder;

/** The callbacks through which a CameraView asks the app how to record. */
public interface CameraHost {
    /** Sets the recording quality and limits on the recorder. */
    void configureRecorderProfile(int cameraId, MediaRecorder recorder);

    /** Sets the file the recording is written to (MediaRecorder.setOutputFile). */
    void configureRecorderOutput(int cameraId, MediaRecorder recorder);
}
