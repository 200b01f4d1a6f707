/*
 * Fills the sign-in fragment's two input fields, the sign-in button and three clickable texts from
 * the inflated layout, and sets all six back to null on unbind. It implements the binder interface
 * directly, so no parent fields are bound first.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class FragmentSignIn$$ViewBinder<T extends okstate.edu.canopeo.fragments.FragmentSignIn> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    View view;
    // Each required lookup uses the field name as its description, and castView assigns the view
    // to the declared field type.
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn'");
    target.btnSignIn = finder.castView(view, R.id.btn_sign_in, "field 'btnSignIn'");
    view = finder.findRequiredView(source, R.id.sign_up, "field 'signUp'");
    target.signUp = finder.castView(view, R.id.sign_up, "field 'signUp'");
    view = finder.findRequiredView(source, R.id.canopeoUrl, "field 'canopeoUrl'");
    target.canopeoUrl = finder.castView(view, R.id.canopeoUrl, "field 'canopeoUrl'");
    // The layout id forgotPassword fills the field recoverPassword. The fragment's onClick
    // switches on that id, not on the field name.
    view = finder.findRequiredView(source, R.id.forgotPassword, "field 'recoverPassword'");
    target.recoverPassword = finder.castView(view, R.id.forgotPassword, "field 'recoverPassword'");
  }

  @Override public void unbind(T target) {
    // Unbind clears exactly the six fields that bind set.
    target.username = null;
    target.password = null;
    target.btnSignIn = null;
    target.signUp = null;
    target.canopeoUrl = null;
    target.recoverPassword = null;
  }
}
