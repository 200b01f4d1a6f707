/*
 * Starts background processing of a video and shows its progress, a list of per-frame results and
 * a total canopy cover. onViewCreated reads the video Uri and rotation from the arguments and
 * starts a ProcessVideo task with a weak reference to this fragment. setProgress,
 * setProcessedVideoData and finishProcess update the screen from outside. setProcessedVideoData
 * must run before finishProcess, because the total is read from the stored data. Tapping the
 * original or processed image in a row opens a reusable dialog that loads that file, and its close
 * button dismisses it.
 */
package okstate.edu.canopeo.ui.submit;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import java.lang.ref.WeakReference;
import java.util.Locale;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseRecyclerListFragment;
import okstate.edu.canopeo.data.models.ProcessedVideoData;

public class FragmentProcessVideo extends BaseRecyclerListFragment
        implements ProcessedVideoDataCallback, View.OnClickListener {

    MaterialDialog mPicDialog;
    ImageView mDialogImageView;
    ImageButton mDialogClose;
    VideoAdapter mAdapter;
    /**
     * Points to this fragment itself and is what ProcessVideo receives, so the task holds the
     * fragment only weakly.
     */
    WeakReference<FragmentProcessVideo> mWeakReference;
    Uri mVideoURI;
    @BindView(R.id.progress_bar)
    ProgressBar mProgressBar;
    @BindView(R.id.image_counter)
    TextView mImageCounterTV;
    @BindView(R.id.loading_layout)
    LinearLayout mLoadingLayout;
    @BindView(R.id.total_canopy_cover)
    TextView mTotalCanopyCover;
    @BindView(R.id.totalVideoCanopy)
    LinearLayout mTotalCanopyLayout;
    ProcessedVideoData mProcessedVideoData;
    int mRotateImage;

    public static FragmentProcessVideo newInstance(Uri videoPath, int rotate) {
        Bundle args = new Bundle();
        FragmentProcessVideo fragment = new FragmentProcessVideo();
        args.putParcelable("video", videoPath);
        args.putInt("rotate_image", rotate);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        mWeakReference = new WeakReference<>(this);

        // The adapter exists before the task starts, so getAdapter has a list to return from the
        // first moment processing runs.
        mAdapter = new VideoAdapter(this);
        initLinearList(mAdapter);

        if (args != null) {
            mVideoURI = args.getParcelable("video");
            mRotateImage = args.getInt("rotate_image");
            // Only started when arguments are present; with none, no video is processed.
            new ProcessVideo(mWeakReference).execute(mVideoURI);
        }

        // The dialog is built once and reused for every image tapped; its image view and close
        // button are looked up inside its custom view.
        mPicDialog = new MaterialDialog.Builder(getActivity())
                .customView(R.layout.image_dialog, false).build();
        mDialogImageView = ButterKnife.findById(mPicDialog, R.id.image);
        mDialogClose = ButterKnife.findById(mPicDialog, R.id.close);
        mDialogClose.setOnClickListener(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_video;
    }

    @Override
    public void onVideoDataClicked(ProcessedVideoData data, View v) {
        // The tapped view's id picks which path to show; any other id leaves path null, and no
        // dialog opens.
        String path = null;
        if (v.getId() == R.id.original)
            path = data.getOriginalPath();
        else if (v.getId() == R.id.processed) {
            path = data.getProcessedPath();
        }

        if (path != null) {
            // The stored value is a plain file path, so the file scheme is prefixed to give
            // Picasso a loadable Uri.
            Picasso.with(getActivity()).load("file://" + path).into(mDialogImageView);
            mPicDialog.show();
        }
    }

    /**
     * Example: current 3 and max 10 set the bar to 3 of 10 and the label to "Image: 3/10".
     */
    public void setProgress(int current, int max) {
        mProgressBar.setMax(max);
        mProgressBar.setProgress(current);
        mImageCounterTV.setText(String.format(Locale.getDefault(), "Image: %d/%d", current, max));
    }

    /**
     * Hides the loading views and shows the total; mProcessedVideoData must already be set through
     * setProcessedVideoData, since its canopy cover is read here.
     */
    public void finishProcess() {
        mLoadingLayout.setVisibility(View.GONE);
        mTotalCanopyCover.setText(String.format(Locale.getDefault(), "%.2f", mProcessedVideoData.getCanopyCover()));
        mTotalCanopyLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.close)
            mPicDialog.dismiss();
    }

    /**
     * Keeps the data for finishProcess and forwards it to the host, which is cast to
     * SubmitActivity, so the fragment must be attached to one. Returning this allows chained
     * calls.
     */
    public FragmentProcessVideo setProcessedVideoData(ProcessedVideoData processedVideoData) {
        mProcessedVideoData = processedVideoData;
        ((SubmitActivity) getActivity()).setProcessedVideoData(processedVideoData);
        return this;
    }

    public VideoAdapter getAdapter() {
        return mAdapter;
    }

    public int getRotateImage() {
        return mRotateImage;
    }
}
