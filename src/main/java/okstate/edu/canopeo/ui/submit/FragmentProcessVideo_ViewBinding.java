/*
 * Extends the base list-fragment binding with the five progress and total views of
 * FragmentProcessVideo. Each is found by id in the root view with a type check that throws if the
 * view is missing or has another type, and all five are nulled again in unbind.
 */
package okstate.edu.canopeo.ui.submit;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.internal.Utils;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseRecyclerListFragment_ViewBinding;

public class FragmentProcessVideo_ViewBinding<T extends FragmentProcessVideo> extends BaseRecyclerListFragment_ViewBinding<T> {
  @UiThread
  public FragmentProcessVideo_ViewBinding(T target, View source) {
    // The superclass constructor runs first and handles whatever the base list fragment binds.
    super(target, source);

    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'mProgressBar'", ProgressBar.class);
    target.mImageCounterTV = Utils.findRequiredViewAsType(source, R.id.image_counter, "field 'mImageCounterTV'", TextView.class);
    target.mTotalCanopyLayout = Utils.findRequiredViewAsType(source, R.id.totalVideoCanopy, "field 'mTotalCanopyLayout'", LinearLayout.class);
    target.mTotalCanopyCover = Utils.findRequiredViewAsType(source, R.id.total_canopy_cover, "field 'mTotalCanopyCover'", TextView.class);
    target.mLoadingLayout = Utils.findRequiredViewAsType(source, R.id.loading_layout, "field 'mLoadingLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    // The target is captured before super.unbind() runs, so the fields below are nulled through
    // this local copy whatever the superclass does to its own reference.
    T target = this.target;

    super.unbind();

    target.mProgressBar = null;
    target.mImageCounterTV = null;
    target.mTotalCanopyLayout = null;
    target.mTotalCanopyCover = null;
    target.mLoadingLayout = null;
  }
}
