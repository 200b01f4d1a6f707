/*
 * Connects FragmentPicture's five view fields to the views with matching ids inside the given root
 * view, and clears them again in unbind. Each lookup throws an exception naming the field if the
 * id is absent or the view has another type. unbind may run only once.
 */
package okstate.edu.canopeo.ui.submit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class FragmentPicture_ViewBinding<T extends FragmentPicture> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentPicture_ViewBinding(T target, View source) {
    this.target = target;

    target.mAdjustmentsLayout = Utils.findRequiredViewAsType(source, R.id.adjustmentsLayout, "field 'mAdjustmentsLayout'", LinearLayout.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.load_image, "field 'mImageView'", ImageView.class);
    target.mCanopyCover = Utils.findRequiredViewAsType(source, R.id.canopy_cover, "field 'mCanopyCover'", TextView.class);
    target.mRatio = Utils.findRequiredViewAsType(source, R.id.ratio_adjustments, "field 'mRatio'", TextView.class);
    target.mSeekBar = Utils.findRequiredViewAsType(source, R.id.adjustments_slider, "field 'mSeekBar'", SeekBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying the target to a local lets the null check reject a second unbind before any field is
    // touched.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mAdjustmentsLayout = null;
    target.mImageView = null;
    target.mCanopyCover = null;
    target.mRatio = null;
    target.mSeekBar = null;

    // Clearing target marks the binding as released, which is what the check above detects on a
    // repeated call.
    this.target = null;
  }
}
