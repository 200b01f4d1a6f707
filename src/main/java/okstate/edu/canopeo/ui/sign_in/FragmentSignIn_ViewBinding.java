/*
 * Connects the sign-in fragment's views and tap handlers when it is built, and undoes both in
 * unbind, which may run only once. The binding keeps every view that has a listener so that unbind
 * can remove it. The fragment's fields are assigned from this class, so they cannot be private.
 */
package okstate.edu.canopeo.ui.sign_in;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

/**
 * Binds the sign-in form's views to the fragment's fields and its four taps to its methods;
 * unbind clears both.
 */
public class FragmentSignIn_ViewBinding<T extends FragmentSignIn> implements Unbinder {
  /**
   * Set to null at the end of unbind, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each view is kept only so that unbind can take its listener off again.
   */
  private View signInView;
  private View signUpView;
  private View canopeoUrlView;
  private View forgotPasswordView;

  @UiThread
  public FragmentSignIn_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // Throws when the layout lacks the id or the view has another type; the quoted text names the
    // field in that error.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_sign_in, "field 'btnSignIn' and method 'signIn'");
    target.btnSignIn = Utils.castView(view, R.id.btn_sign_in, "field 'btnSignIn'", Button.class);
    signInView = view;
    // The debouncing listener lets one tap through and ignores further taps until the main thread
    // has moved on, so a quick double tap signs in once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signIn(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_up, "field 'signUp' and method 'signUp'");
    target.signUp = Utils.castView(view, R.id.sign_up, "field 'signUp'", TextView.class);
    signUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.signUp(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.canopeoUrl, "field 'canopeoUrl' and method 'goToCanopeoUrl'");
    target.canopeoUrl = Utils.castView(view, R.id.canopeoUrl, "field 'canopeoUrl'", TextView.class);
    canopeoUrlView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.goToCanopeoUrl(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotPassword, "field 'recoverPassword' and method 'recoverPassword'");
    target.recoverPassword = Utils.castView(view, R.id.forgotPassword, "field 'recoverPassword'", TextView.class);
    forgotPasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recoverPassword(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // The first unbind leaves target null, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.username = null;
    target.password = null;
    target.btnSignIn = null;
    target.signUp = null;
    target.canopeoUrl = null;
    target.recoverPassword = null;

    // Removing the listeners drops the anonymous classes that hold the fragment, so these views
    // stop keeping it reachable.
    signInView.setOnClickListener(null);
    signInView = null;
    signUpView.setOnClickListener(null);
    signUpView = null;
    canopeoUrlView.setOnClickListener(null);
    canopeoUrlView = null;
    forgotPasswordView.setOnClickListener(null);
    forgotPasswordView = null;

    this.target = null;
  }
}
