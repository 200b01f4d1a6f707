/*
 * List adapter for processed video frames; each row uses list_item_processed_pic and gets a
 * VideoViewHolder that shares the one click callback given to the constructor.
 */
package okstate.edu.canopeo.ui.submit;

import android.view.View;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseRecyclerListAdapter;
import okstate.edu.canopeo.data.models.ProcessedVideoData;

public class VideoAdapter extends BaseRecyclerListAdapter<ProcessedVideoData,VideoViewHolder> {
    ProcessedVideoDataCallback mCallback;
    public VideoAdapter(ProcessedVideoDataCallback callback) {
        mCallback = callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.list_item_processed_pic;
    }

    @Override
    public VideoViewHolder inflateViewHolder(View view) {
        return new VideoViewHolder(view, mCallback);
    }

    @Override
    public void onBindViewHolder(VideoViewHolder holder, int position) {
        // Binds the element at this position, so a recycled holder always shows its current row.
        holder.bind(mElements.get(position));
    }
}
