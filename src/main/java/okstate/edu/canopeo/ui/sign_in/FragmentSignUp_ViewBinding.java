/*
 * ButterKnife-style view binding for FragmentSignUp: the constructor looks up each view by id in
 * the inflated layout and assigns it to the matching fragment field, and unbind nulls the same
 * fields. findRequiredViewAsType throws with the field name in its message when a view is missing
 * or has the wrong type, so the layout must contain all seven ids with these widget classes.
 */
package okstate.edu.canopeo.ui.sign_in;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class FragmentSignUp_ViewBinding<T extends FragmentSignUp> implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks the bindings as cleared.
   */
  protected T target;

  @UiThread
  public FragmentSignUp_ViewBinding(T target, View source) {
    this.target = target;

    target.usernameET = Utils.findRequiredViewAsType(source, R.id.username, "field 'usernameET'", EditText.class);
    target.passwordET = Utils.findRequiredViewAsType(source, R.id.password, "field 'passwordET'", EditText.class);
    target.confirmPasswordET = Utils.findRequiredViewAsType(source, R.id.confirm_password, "field 'confirmPasswordET'", EditText.class);
    target.emailET = Utils.findRequiredViewAsType(source, R.id.email, "field 'emailET'", EditText.class);
    target.confirmEmailET = Utils.findRequiredViewAsType(source, R.id.confirm_email, "field 'confirmEmailET'", EditText.class);
    target.canopeoUrl = Utils.findRequiredViewAsType(source, R.id.canopeoUrl, "field 'canopeoUrl'", TextView.class);
    target.btnSignUp = Utils.findRequiredViewAsType(source, R.id.btn_sign_up, "field 'btnSignUp'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the first one ends by clearing target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.usernameET = null;
    target.passwordET = null;
    target.confirmPasswordET = null;
    target.emailET = null;
    target.confirmEmailET = null;
    target.canopeoUrl = null;
    target.btnSignUp = null;

    this.target = null;
  }
}
