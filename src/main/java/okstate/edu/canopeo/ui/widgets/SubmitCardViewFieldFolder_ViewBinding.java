/*
 * Adds the optional add button and name field on top of the spinner card bindings; either is null
 * when its id is absent, which inflated() checks.
 */
package okstate.edu.canopeo.ui.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class SubmitCardViewFieldFolder_ViewBinding<T extends SubmitCardViewFieldFolder> extends SubmitCardViewSpinner_ViewBinding<T> {
  @UiThread
  public SubmitCardViewFieldFolder_ViewBinding(T target, View source) {
    super(target, source);

    target.mAddBtn = Utils.findOptionalViewAsType(source, R.id.add, "field 'mAddBtn'", ImageView.class);
    target.mName = Utils.findOptionalViewAsType(source, R.id.name, "field 'mName'", EditText.class);
  }

  @Override
  public void unbind() {
    // Captured first because super.unbind() clears this.target.
    T target = this.target;

    super.unbind();

    target.mAddBtn = null;
    target.mName = null;
  }
}
