/*
 * Shows one picture in an ImageView, together with a canopy-cover label and an adjustments slider.
 * onViewCreated reads three values from the arguments bundle and registers the fragment as the
 * slider's listener. For an unprocessed picture it hides the label and slider and loads the image
 * with Picasso. A processed picture is not loaded there; it appears only once the slider is
 * released. Releasing the slider turns its position into a ratio, filters a bitmap read from the
 * same path off the main thread, and shows the resulting image and canopy cover.
 */
package okstate.edu.canopeo.ui.common;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseFragment;
import okstate.edu.canopeo.data.models.ProcessedImage;
import okstate.edu.canopeo.helpers.Format;
import okstate.edu.canopeo.helpers.NumberUtils;
import okstate.edu.canopeo.helpers.PictureUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

public class FragmentPicture extends BaseFragment implements SeekBar.OnSeekBarChangeListener {

  @BindView(R.id.canopy_cover) TextView  canopyCoverView;
  @BindView(R.id.loadImage) ImageView    imageView;
  @BindView(R.id.adjustments_slider) SeekBar adjustmentsBar;
  @BindView(R.id.adjustmentsLayout) LinearLayout adjustmentsLayout;
  @BindView(R.id.progress_wheel) ProgressWheel progressWheel;
  /**
   * The "picture" argument is passed both to Picasso and to PictureUtils.loadBitmapFromPath, so it
   * must be a string that both accept.
   */
  String       mPictureUrl;

  /**
   * The bundle keys must match the ones onViewCreated reads back.
   */
  private static FragmentPicture newInstance(String picUrl, boolean isProcessed, boolean isSubmitPage) {
    FragmentPicture fragmentPicture = new FragmentPicture();
    Bundle args = new Bundle();
    args.putBoolean("isProcessed", isProcessed);
    args.putBoolean("submit", isSubmitPage);
    args.putString("picture", picUrl);
    fragmentPicture.setArguments(args);
    return fragmentPicture;
  }

  @Override public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Without arguments the slider gets no listener, so releasing it does nothing.
    if (getArguments() != null) {
      boolean isProcessed = getArguments().getBoolean("isProcessed");
      boolean submitPage = getArguments().getBoolean("submit");

      mPictureUrl = getArguments().getString("picture");
      adjustmentsBar.setOnSeekBarChangeListener(this);

      // A processed picture skips this branch, so the progress wheel stays visible until
      // processPicture delivers an image.
      if (!isProcessed) {
        hideExtras(true);
        loadImageFromURL();
      }
    }
  }

  /**
   * GONE, unlike INVISIBLE, lets the hidden view give up its layout space.
   */
  void hideSeekBar(boolean hide) {
    adjustmentsBar.setVisibility(hide ? View.GONE : View.VISIBLE);
  }

  void hideCanopyCover(boolean hide) {
    canopyCoverView.setVisibility(hide ? View.GONE : View.VISIBLE);
  }

  void hideExtras(boolean hide) {
    hideCanopyCover(hide);
    hideSeekBar(hide);
  }
  /**
   * fit() makes Picasso wait until imageView has been measured. EmptyCallback ignores errors, so
   * after a failed load the progress wheel stays and the image stays hidden.
   */
  void loadImageFromURL() {
    Picasso.with(getActivity()).load(mPictureUrl)
        .fit()
        .centerInside()
        .into(imageView , new Callback.EmptyCallback(){
          @Override public void onSuccess() {
            showImageView(true);
          }
        });
  }

  /**
   * Nothing happens while dragging; the filter runs once per gesture, in onStopTrackingTouch.
   */
  @Override public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Empty
  }

  @Override public void onStartTrackingTouch(SeekBar seekBar) {
    // empty
  }

  @Override public void onStopTrackingTouch(SeekBar seekBar) {
    double ratio = NumberUtils.getRatio(adjustmentsBar.getProgress());
    processPicture(ratio);
  }

        @Override
        protected int getLayoutResource() {
            return R.layout.fragment_picture;
        }

  /**
   * The bitmap is read on the calling thread, which is the main thread when this is called from
   * the slider. Only the filter runs on the io scheduler, and results come back on the main thread
   * because the subscriber updates views.
   */
  void processPicture(double ratio) {
    Bitmap bitmap = PictureUtils.loadBitmapFromPath(mPictureUrl);
    mCompositeSubscription.add(PictureUtils.applyFilterObservable(bitmap, ratio)
        .subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new ProcessPictureSubscriber()));
  }

  /**
   * The progress wheel always takes the opposite visibility to the image.
   */
  void showImageView(boolean show){

    if(progressWheel != null) {
      progressWheel.setVisibility(show ? View.GONE : View.VISIBLE);
    }
    imageView.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * onError only logs, so the view keeps whatever it showed before the failed run.
   */
  private class ProcessPictureSubscriber extends Subscriber<ProcessedImage> {
    @Override public void onCompleted() {
      unsubscribe();
    }

    @Override public void onError(Throwable e) {
      Timber.e(e, "Error processing image");
    }

    @Override public void onNext(ProcessedImage processedImage) {
      showImageView(true);
      imageView.setImageBitmap(processedImage.getImage());
      canopyCoverView.setText(Format.getCanopyCoverString(processedImage.getCanopyCover()));
    }

  }
}
