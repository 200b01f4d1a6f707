/*
 * Assigns FragmentAbout's two text fields from the about_text and soil_physics views in source,
 * failing with the quoted field name if either id is missing; unbind sets both fields back to
 * null.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class FragmentAbout$$ViewBinder<T extends okstate.edu.canopeo.fragments.FragmentAbout> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.about_text, "field 'aboutText'");
    target.aboutText = finder.castView(view, R.id.about_text, "field 'aboutText'");
    view = finder.findRequiredView(source, R.id.soil_physics, "field 'soilPhysicsLink'");
    target.soilPhysicsLink = finder.castView(view, R.id.soil_physics, "field 'soilPhysicsLink'");
  }

  @Override public void unbind(T target) {
    target.aboutText = null;
    target.soilPhysicsLink = null;
  }
}
