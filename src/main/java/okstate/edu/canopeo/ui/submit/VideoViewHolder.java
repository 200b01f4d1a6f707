/*
 * Row showing one video frame's original and filtered thumbnails, loaded from cached file paths,
 * together with its canopy cover text. A click on either image sends the row's current data and
 * the clicked view to the callback.
 */
package okstate.edu.canopeo.ui.submit;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.data.models.ProcessedVideoData;
import okstate.edu.canopeo.helpers.CustomUtils;

public class VideoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener{
    @BindView(R.id.original)
    ImageView originalImage;
    @BindView(R.id.processed)
    ImageView processed;
    @BindView(R.id.canopy_cover)
    TextView canopyCover;
    ProcessedVideoDataCallback mCallback;
    /**
     * Replaced on each bind because holders are reused, so onClick reports the row being shown.
     */
    ProcessedVideoData data;
    public VideoViewHolder(View itemView, ProcessedVideoDataCallback callback) {
        super(itemView);
        mCallback = callback;
        ButterKnife.bind(this, itemView);
        originalImage.setOnClickListener(this);
        processed.setOnClickListener(this);
    }

    public void bind(ProcessedVideoData data) {
        this.data = data;
        Picasso.with(itemView.getContext()).load("file://"+ data.getOriginalPath()).into(originalImage);
        Picasso.with(itemView.getContext()).load("file://"+ data.getProcessedPath()).into(processed);
        canopyCover.setText(CustomUtils.getCanopyCoverString(data.getCanopyCover()));
    }

    @Override
    public void onClick(View v) {
        mCallback.onVideoDataClicked(data, v);
    }
}
