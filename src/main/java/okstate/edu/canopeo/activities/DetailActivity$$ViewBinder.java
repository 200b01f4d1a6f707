/*
 * Connects DetailActivity's bottomLayout and share fields to views looked up by id in the given
 * source, on top of the bindings the parent binder makes, and sets both fields back to null on
 * unbind. Because both lookups are required, a layout that lacks either id fails during bind.
 */
package okstate.edu.canopeo.activities;

import android.support.design.widget.FloatingActionButton;
import android.view.View;
import android.widget.ScrollView;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BasePagerActivity$$ViewBinder;

public class DetailActivity$$ViewBinder<T extends DetailActivity> extends BasePagerActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.bottom_layout, "field 'bottomLayout'");
    target.bottomLayout = finder.castView(view, R.id.bottom_layout, "field 'bottomLayout'");
    view = finder.findRequiredView(source, R.id.share, "field 'share'");
    target.share = finder.castView(view, R.id.share, "field 'share'");
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    target.bottomLayout = null;
    target.share = null;
  }
}
