/*
 * Adds the optional date button to the base card bindings; if the inner layout lacks dateBtn, the
 * field is set to null rather than failing.
 */
package okstate.edu.canopeo.ui.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class SubmitCardViewDate_ViewBinding<T extends SubmitCardViewDate> extends SubmitCardView_ViewBinding<T> {
  @UiThread
  public SubmitCardViewDate_ViewBinding(T target, View source) {
    super(target, source);

    target.mBtnDate = Utils.findOptionalViewAsType(source, R.id.dateBtn, "field 'mBtnDate'", Button.class);
  }

  @Override
  public void unbind() {
    // Read before super.unbind(), which sets this.target to null.
    T target = this.target;

    super.unbind();

    target.mBtnDate = null;
  }
}
