/*
 * Adds the optional number field to the spinner card bindings, leaving it null if the inner layout
 * has no value id.
 */
package okstate.edu.canopeo.ui.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class SubmitCardViewHeight_ViewBinding<T extends SubmitCardViewHeight> extends SubmitCardViewSpinner_ViewBinding<T> {
  @UiThread
  public SubmitCardViewHeight_ViewBinding(T target, View source) {
    super(target, source);

    target.mEditTextValue = Utils.findOptionalViewAsType(source, R.id.value, "field 'mEditTextValue'", EditText.class);
  }

  @Override
  public void unbind() {
    // Kept before super.unbind(), which nulls this.target.
    T target = this.target;

    super.unbind();

    target.mEditTextValue = null;
  }
}
