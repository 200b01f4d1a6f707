/*
 * Displays one picture in one of two modes chosen by the arguments. With "gone" set, it loads a
 * remote image by URL into a full-size view and hides the cover and slider rows; otherwise it
 * shows a local file, either just previewed or processed to compute a canopy cover shown in
 * colour. In processing mode the slider value sets the ratio passed to processing, and releasing
 * the slider deletes the last processed file and processes again. Callers read the results through
 * the getters.
 */
package okstate.edu.canopeo.fragments;

import android.graphics.Point;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import java.io.File;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.DefaultFragment;
import okstate.edu.canopeo.models.ProcessedImage;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.PictureUtils;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.network.CanopeoClient;

/**
 *
 * Fragment that shows image
 */


public class FragmentPicture extends DefaultFragment implements SeekBar.OnSeekBarChangeListener {

    @Bind(R.id.loadImage)
    ImageView imageView;
    @Bind(R.id.adjustments_slider)
    SeekBar adjustmentsBar;
    @Bind(R.id.canopy_cover)
    TextView canopyCoverView;
    @Bind(R.id.canopyCoverLayout)
    LinearLayout canopyCoverLayout;
    @Bind(R.id.adjustmentsLayout)
    LinearLayout adjustmentsLayout;
    @Bind(R.id.progress_wheel)
    ProgressWheel progressWheel;
    /**
     * Path from the "picture" argument: a server-relative path in remote mode, a local file
     * otherwise.
     */
    private String picturePath;
    /**
     * Result of the latest processing; null until the process branch runs.
     */
    private ProcessedImage processedImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle b = getArguments();
        adjustmentsBar.setOnSeekBarChangeListener(this);
        picturePath = b.getString("picture", null);
        boolean process = b.getBoolean("process");
        boolean gone = false;
        try {
            // Reading "gone" defaults to false, and any exception is printed and leaves the
            // fragment in local mode.
            gone = b.getBoolean("gone", false);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if(gone){
            canopyCoverLayout.setVisibility(View.GONE);
            adjustmentsLayout.setVisibility(View.GONE);
            LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(parms);
            Point size = CustomUtils.getScreenSize(getActivity());
            // Spaces are encoded for the URL, so "my pic.jpg" becomes "my%20pic.jpg".
            String picUrl = CanopeoClient.STATIC_URL + "/" + picturePath;
            picUrl = picUrl.replaceAll(" ", "%20");
            // The image is scaled to fit within the screen size while keeping its aspect ratio,
            // and the wheel stays visible until the load succeeds.
            Picasso.with(getActivity()).load(picUrl).resize(size.x, size.y).centerInside().into(imageView,
                    new Callback.EmptyCallback() {
                        @Override
                        public void onSuccess() {
                            // The load finishes asynchronously, so by then the field may already
                            // have been cleared by unbind.
                            if (progressWheel != null) {
                                progressWheel.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void onError() {
                        }
                    });

        } else {
            // Local images need no wait, so the wheel is hidden at once.
            progressWheel.setVisibility(View.GONE);
            if (picturePath != null) {
                if (process) {
                    // The slider starts at the stored "adjustments" preference, or 15 when none is
                    // stored, narrowed from long to int.
                    adjustmentsBar.setProgress((int) PrefManager.with(getActivity()).getLong("adjustments", 15));
                    processedImage = PictureUtils.processCapturedImage(imageView, picturePath, PictureUtils.getRatio(adjustmentsBar.getProgress()));
                    CustomUtils.changeCanopyColorText(getActivity(), getCanopyCover(), canopyCoverView);
                    canopyCoverView.setText(CustomUtils.getCanopyCoverString(getCanopyCover()));
                } else {
                    // INVISIBLE rather than GONE keeps the rows' space in the layout.
                    canopyCoverLayout.setVisibility(View.INVISIBLE);
                    adjustmentsLayout.setVisibility(View.INVISIBLE);
                    PictureUtils.previewCapturedImage(imageView, picturePath);
                }
            }
        }
    }

    /**
     * Slider position as a double, or 0.0 when the view is not bound.
     */
    public double getAdjustments() {
        return adjustmentsBar != null ? adjustmentsBar.getProgress() : 0.0;
    }

    /**
     * Stays 0 until an image has been processed.
     */
    public double getCanopyCover() {
        return processedImage != null ? processedImage.getCanopyCover() : 0;
    }

    public String getProcessedPicture() {
        return processedImage.getImagePath();
    }

    public String getPicturePath() {
        return picturePath;
    }

    /**
     * Dragging does nothing; work happens only when the touch ends, so one release causes one
     * reprocessing.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    /**
     * Expects processedImage from an earlier processing run. The old output file is removed first,
     * then the image is processed again with the ratio for the new slider position and the cover
     * text and colour are updated.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        //check if the file already exists and delete it if it does
        File f = new File(processedImage.getImagePath());
        if (f.exists()) {
            Log.d(LOG_TAG, "Trying to delete...");
            boolean deleted = f.delete();
            if (deleted)
                Log.d(LOG_TAG, "File Deleted!!");
        }

        processedImage = PictureUtils.processCapturedImage(imageView, picturePath, PictureUtils.getRatio(adjustmentsBar.getProgress()));
        CustomUtils.changeCanopyColorText(getActivity(), getCanopyCover(), canopyCoverView);
        canopyCoverView.setText(CustomUtils.getCanopyCoverString(getCanopyCover()));
    }
}
