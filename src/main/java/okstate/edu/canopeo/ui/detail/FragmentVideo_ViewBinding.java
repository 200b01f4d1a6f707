/*
 * Connects FragmentVideo's annotated fields to views found in the inflated layout and routes
 * clicks on the play button to downloadAndPlay, then undoes both in unbind. The constructor runs
 * on the UI thread with the fragment's root view. Each lookup is required, so a layout that lacks
 * any of these ids fails at bind time rather than leaving a null field. unbind clears target at
 * the end, so a second call throws IllegalStateException.
 */
package okstate.edu.canopeo.ui.detail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.sprylab.android.widget.TextureVideoView;

import okstate.edu.canopeo.R;

public class FragmentVideo_ViewBinding<T extends FragmentVideo> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the click listener.
   */
  private View playButtonView;

  @UiThread
  public FragmentVideo_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.mVideoView = Utils.findRequiredViewAsType(source, R.id.video, "field 'mVideoView'", TextureVideoView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
    target.mThumbVideo = Utils.findRequiredViewAsType(source, R.id.thumb_video, "field 'mThumbVideo'", ImageView.class);
    target.mThumbLayout = Utils.findRequiredViewAsType(source, R.id.thumb_layout, "field 'mThumbLayout'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.play_button, "method 'downloadAndPlay'");
    playButtonView = view;
    // The debouncing listener ignores repeated clicks that arrive before it re-enables itself, so
    // a quick double tap does not start two downloads.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.downloadAndPlay();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // The fields are nulled so the fragment no longer holds its views after unbinding.
    target.mVideoView = null;
    target.mProgressBar = null;
    target.mLoadingLayout = null;
    target.mThumbVideo = null;
    target.mThumbLayout = null;

    playButtonView.setOnClickListener(null);
    playButtonView = null;

    this.target = null;
  }
}
