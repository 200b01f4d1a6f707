/*
 * Adds the optional text field to the base card bindings; a layout without the text id leaves
 * mText null.
 */
package okstate.edu.canopeo.ui.widgets;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class SubmitCardViewText_ViewBinding<T extends SubmitCardViewText> extends SubmitCardView_ViewBinding<T> {
  @UiThread
  public SubmitCardViewText_ViewBinding(T target, View source) {
    super(target, source);

    target.mText = Utils.findOptionalViewAsType(source, R.id.text, "field 'mText'", EditText.class);
  }

  @Override
  public void unbind() {
    // Held before super.unbind() clears this.target.
    T target = this.target;

    super.unbind();

    target.mText = null;
  }
}
