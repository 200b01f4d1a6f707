/*
 * Wires the sign-up fragment's seven widgets to its fields. bind looks up each required view by
 * its layout id in the given source and casts it to the field's type, and unbind sets the same
 * seven fields back to null so the fragment stops holding views. bind needs an inflated layout,
 * which FragmentSignUp provides by calling ButterKnife.bind in onCreateView.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class FragmentSignUp$$ViewBinder<T extends okstate.edu.canopeo.fragments.FragmentSignUp> implements ButterKnife.ViewBinder<T> {
  /**
   * The quoted string in each call is used only in the error raised when that id is missing or the
   * view has the wrong type, and it names the field at fault.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.username, "field 'username'");
    target.username = finder.castView(view, R.id.username, "field 'username'");
    view = finder.findRequiredView(source, R.id.password, "field 'password'");
    target.password = finder.castView(view, R.id.password, "field 'password'");
    view = finder.findRequiredView(source, R.id.confirm_password, "field 'confirmPassword'");
    target.confirmPassword = finder.castView(view, R.id.confirm_password, "field 'confirmPassword'");
    view = finder.findRequiredView(source, R.id.email, "field 'email'");
    target.email = finder.castView(view, R.id.email, "field 'email'");
    view = finder.findRequiredView(source, R.id.confirm_email, "field 'confirmEmail'");
    target.confirmEmail = finder.castView(view, R.id.confirm_email, "field 'confirmEmail'");
    view = finder.findRequiredView(source, R.id.canopeoUrl, "field 'canopeoUrl'");
    target.canopeoUrl = finder.castView(view, R.id.canopeoUrl, "field 'canopeoUrl'");
    view = finder.findRequiredView(source, R.id.btn_sign_up, "field 'btnSignUp'");
    target.btnSignUp = finder.castView(view, R.id.btn_sign_up, "field 'btnSignUp'");
  }

  @Override public void unbind(T target) {
    target.username = null;
    target.password = null;
    target.confirmPassword = null;
    target.email = null;
    target.confirmEmail = null;
    target.canopeoUrl = null;
    target.btnSignUp = null;
  }
}
