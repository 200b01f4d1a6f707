/*
 * Binds FragmentSubmit's cards container and add button to their views by id, throwing if either
 * is missing or has another type, and nulls both in unbind. A second unbind throws, because the
 * target is cleared after the first.
 */
package okstate.edu.canopeo.ui.submit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class FragmentSubmit_ViewBinding<T extends FragmentSubmit> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentSubmit_ViewBinding(T target, View source) {
    this.target = target;

    target.mCardsLayout = Utils.findRequiredViewAsType(source, R.id.cards_layout, "field 'mCardsLayout'", LinearLayout.class);
    target.mFabAddFields = Utils.findRequiredViewAsType(source, R.id.fab_add_fields, "field 'mFabAddFields'", FloatingActionButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardsLayout = null;
    target.mFabAddFields = null;

    this.target = null;
  }
}
