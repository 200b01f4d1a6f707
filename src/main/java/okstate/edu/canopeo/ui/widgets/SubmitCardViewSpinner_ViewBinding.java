/*
 * Adds the optional spinner to the base card bindings; a layout without the spinner id leaves
 * mSpinner null, which callers check.
 */
package okstate.edu.canopeo.ui.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Spinner;

import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class SubmitCardViewSpinner_ViewBinding<T extends SubmitCardViewSpinner> extends SubmitCardView_ViewBinding<T> {
  @UiThread
  public SubmitCardViewSpinner_ViewBinding(T target, View source) {
    super(target, source);

    target.mSpinner = Utils.findOptionalViewAsType(source, R.id.spinner, "field 'mSpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    // Saved first because super.unbind() nulls this.target.
    T target = this.target;

    super.unbind();

    target.mSpinner = null;
  }
}
