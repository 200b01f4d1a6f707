/*
 * Binds and later unbinds the title, remove icon and container that every card layout must hold.
 * Because these three lookups are required, a missing id throws while the card is being built.
 * Subclass bindings extend this class, call this constructor first, and then add their optional
 * inner-layout views.
 */
package okstate.edu.canopeo.ui.widgets;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class SubmitCardView_ViewBinding<T extends SubmitCardView> implements Unbinder {
  protected T target;

  @UiThread
  public SubmitCardView_ViewBinding(T target, View source) {
    this.target = target;

    target.mCardTitle = Utils.findRequiredViewAsType(source, R.id.card_title, "field 'mCardTitle'", TextView.class);
    target.mRemoveCard = Utils.findRequiredViewAsType(source, R.id.card_remove, "field 'mRemoveCard'", ImageView.class);
    target.mCardContainer = Utils.findRequiredViewAsType(source, R.id.card_container, "field 'mCardContainer'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // Only a repeated unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mCardTitle = null;
    target.mRemoveCard = null;
    target.mCardContainer = null;

    this.target = null;
  }
}
