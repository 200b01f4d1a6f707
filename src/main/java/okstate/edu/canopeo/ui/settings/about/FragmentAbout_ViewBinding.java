/*
 * Links FragmentAbout's two TextView fields to the views with ids about_text and soil_physics
 * under a given root view, and sets both fields back to null in unbind.
 */
package okstate.edu.canopeo.ui.settings.about;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class FragmentAbout_ViewBinding<T extends FragmentAbout> implements Unbinder {
  protected T target;

  @UiThread
  public FragmentAbout_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in its message, when the id is missing or
    // has another type, so the fields are never left silently null.
    target.aboutText = Utils.findRequiredViewAsType(source, R.id.about_text, "field 'aboutText'", TextView.class);
    target.soilPhysicsLink = Utils.findRequiredViewAsType(source, R.id.soil_physics, "field 'soilPhysicsLink'", TextView.class);
  }

  @Override
  @CallSuper public void unbind() {
    T target = this.target;
    // Because target is nulled at the end, a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.aboutText = null;
    target.soilPhysicsLink = null;

    this.target = null;
  }
}
