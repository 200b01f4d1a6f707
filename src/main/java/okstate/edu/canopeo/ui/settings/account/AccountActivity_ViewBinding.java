/*
 * Binds AccountActivity's three text fields and edit button by id after the base binding runs, and
 * attaches click listeners that call editAccount and changePassword. The two clickable views are
 * kept in fields so unbind can detach their listeners; unbind calls super first, then nulls the
 * bound fields and clears both listeners.
 */
package okstate.edu.canopeo.ui.settings.account;

import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.EditText;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity_ViewBinding;

public class AccountActivity_ViewBinding<T extends AccountActivity> extends BaseActivity_ViewBinding<T> {
  private View view2131624070;
  private View view2131624064;

  @UiThread
  public AccountActivity_ViewBinding(final T target, View source) {
    super(target, source);

    target.mEmailET = Utils.findRequiredViewAsType(source, R.id.email, "field 'mEmailET'", EditText.class);
    target.mFirstNameET = Utils.findRequiredViewAsType(source, R.id.first_name, "field 'mFirstNameET'", EditText.class);
    target.mLastNameET = Utils.findRequiredViewAsType(source, R.id.last_name, "field 'mLastNameET'", EditText.class);
    View view;
    // One lookup serves both the field cast and the editAccount click listener.
    view = Utils.findRequiredView(source, R.id.editAccount, "field 'mEditAccount' and method 'editAccount'");
    target.mEditAccount = Utils.castView(view, R.id.editAccount, "field 'mEditAccount'", FloatingActionButton.class);
    view2131624070 = view;
    // DebouncingOnClickListener ignores further clicks until its posted reset runs, so a fast
    // double tap cannot toggle edit mode twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.editAccount(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.changePassword, "method 'changePassword'");
    view2131624064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.changePassword(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The target is captured in a local before super.unbind, and the fields below are cleared
    // through that local afterwards.
    T target = this.target;

    super.unbind();
    target.mEmailET = null;
    target.mFirstNameET = null;
    target.mLastNameET = null;
    target.mEditAccount = null;

    view2131624070.setOnClickListener(null);
    view2131624070 = null;
    view2131624064.setOnClickListener(null);
    view2131624064 = null;

  }
}
