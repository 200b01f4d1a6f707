/*
 * Adds the detail container to the bindings inherited from BasePagerActivity_ViewBinding, and
 * clears it again on unbind.
 */
package okstate.edu.canopeo.ui.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.internal.Utils;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BasePagerActivity_ViewBinding;

public class DetailActivity_ViewBinding<T extends DetailActivity> extends BasePagerActivity_ViewBinding<T> {

  @UiThread public DetailActivity_ViewBinding(T target, View source) {
    super(target, source);

    target.mContainer = Utils.findRequiredViewAsType(source, R.id.container, "field 'mContainer'", FrameLayout.class);
  }

  @Override public void unbind() {
    // The target is captured first, so mContainer can still be cleared after super.unbind() runs.
    T target = this.target;

    super.unbind();
    target.mContainer = null;


  }
}
