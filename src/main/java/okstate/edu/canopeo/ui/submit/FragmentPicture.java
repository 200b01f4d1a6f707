/*
 * Shows a bitmap with a canopy cover readout and a slider that sets an adjustment ratio, and
 * passes slider releases to the hosting SubmitActivity for reprocessing. The host must register
 * itself through setSubmitActivityWeakReference before the activity-created callback, because that
 * callback reads the reference to either show the original bitmap or request processing at the
 * current slider position. The slider starts at the saved "ratio" preference, or 15 when none is
 * saved. Its label is refreshed on every change, but processing is requested only when a drag
 * ends. Results come back through setPicture and setCanopyCover.
 */
package okstate.edu.canopeo.ui.submit;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseFragment;
import okstate.edu.canopeo.helpers.Format;
import okstate.edu.canopeo.helpers.PictureUtils;
import okstate.edu.canopeo.helpers.PrefManager;

/**
 * A  {@link BaseFragment} subclass that shows a picture and adjusts the image
 * <p>use {@link FragmentPicture#newInstance(boolean)} to create a new instance
 */
public class FragmentPicture extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

    @BindView(R.id.adjustmentsLayout)
    LinearLayout mAdjustmentsLayout;
    @BindView(R.id.load_image)
    ImageView mImageView;
    @BindView(R.id.canopy_cover)
    TextView mCanopyCover;
    @BindView(R.id.ratio_adjustments)
    TextView mRatio;
    @BindView(R.id.adjustments_slider)
    SeekBar mSeekBar;

    /**
     * A weak reference does not keep the activity from being collected, so get() can return null
     * once the activity is gone.
     */
    WeakReference<SubmitActivity> mSubmitActivityWeakReference;
    /**
     * Read from the "isProcessed" argument in onViewCreated; false shows the original bitmap, true
     * asks the activity to process at the current slider value.
     */
    boolean mIsProcessed = false;

    /**
     * The flag goes into the arguments bundle, which Android restores with the fragment, rather
     * than through a constructor.
     */
    public static FragmentPicture newInstance(boolean isProcessed) {
        FragmentPicture frag = new FragmentPicture();
        Bundle b = new Bundle();
        b.putBoolean("isProcessed", isProcessed);
        frag.setArguments(b);
        return frag;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        // Slider setup runs only when arguments exist; without them mIsProcessed stays false and
        // the slider keeps its layout default.
        if (getArguments() != null) {
            int progress = PrefManager.with(getActivity()).getInt("ratio", 15);
            mIsProcessed = args.getBoolean("isProcessed");
            // The listener is attached before setProgress, so the restored value also reaches
            // onProgressChanged. setRatioText is still called directly because SeekBar fires no
            // change callback when the value is already the same.
            mSeekBar.setOnSeekBarChangeListener(this);
            mSeekBar.setProgress(progress);
            setRatioText(progress);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Runs after onViewCreated, so mIsProcessed and the slider progress are already set here.
        if (!mIsProcessed)
            setPicture(mSubmitActivityWeakReference.get().mOriginalBitmap);
        else
            mSubmitActivityWeakReference.get().processImage(mSeekBar.getProgress());
    }

    @Override
    public void onStart() {
        super.onStart();

    }

    public void setSubmitActivityWeakReference(SubmitActivity submitActivity) {
        mSubmitActivityWeakReference = new WeakReference<>(submitActivity);
    }

    public void setPicture(Bitmap b) {
        mImageView.setImageBitmap(b);
    }

    public void setCanopyCover(double canopyCover) {
        mCanopyCover.setText(Format.getCanopyCoverString(canopyCover));
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        setRatioText(progress);
    }

    public void setProgress(int progress) {
        mSeekBar.setProgress(progress);
        setRatioText(progress);
    }

    /**
     * PictureUtils.getRatio maps the integer slider position to the ratio shown, which is
     * formatted to two decimals with a space on each side.
     */
    public void setRatioText(int progress) {
        mRatio.setText(String.format(Locale.getDefault(), " %.2f ", PictureUtils.getRatio(progress)));
    }


    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Processing is requested once per drag, when the thumb is released, not on every step; the
     * null checks skip the request if no activity was registered or it has been collected.
     */
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        if (mSubmitActivityWeakReference != null && mSubmitActivityWeakReference.get() != null)
            mSubmitActivityWeakReference.get().processImage(seekBar.getProgress());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_picture;
    }
}
