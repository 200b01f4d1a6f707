/*
 * Copies the video-processing fragment's progress bar, image counter and loading layout out of its
 * inflated view into the fragment's fields, and sets the same three fields back to null on unbind.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.DefaultListFragment$$ViewBinder;

public class FragmentProcessVideo$$ViewBinder<T extends okstate.edu.canopeo.fragments.FragmentProcessVideo> extends DefaultListFragment$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // The parent binder runs first, so the list fields it owns are filled before these three, and
    // this binder only adds the fields the subclass declares.
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.progress_bar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progress_bar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.image_counter, "field 'imageCounter'");
    target.imageCounter = finder.castView(view, R.id.image_counter, "field 'imageCounter'");
    view = finder.findRequiredView(source, R.id.loading_layout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loading_layout, "field 'loadingLayout'");
  }

  @Override public void unbind(T target) {
    // Unbind also goes through the parent first, so the inherited list fields are released along
    // with these.
    super.unbind(target);

    target.progressBar = null;
    target.imageCounter = null;
    target.loadingLayout = null;
  }
}
