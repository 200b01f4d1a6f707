/*
 * Lets a video frame row report a click together with the view that was clicked.
 */
package okstate.edu.canopeo.ui.submit;

import android.view.View;

import okstate.edu.canopeo.data.models.ProcessedVideoData;

public interface ProcessedVideoDataCallback {
    void onVideoDataClicked(ProcessedVideoData data, View view);
}
