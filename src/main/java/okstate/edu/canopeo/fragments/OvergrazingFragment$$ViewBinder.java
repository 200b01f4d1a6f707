/*
 * Binds OvergrazingFragment's required show_overgrazing checkbox to its field, and unbind clears
 * that field again.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class OvergrazingFragment$$ViewBinder<T extends OvergrazingFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.show_overgrazing, "field 'showOvergrazingCheckbox'");
        target.showOvergrazingCheckbox = finder.castView(view, R.id.show_overgrazing, "field 'showOvergrazingCheckbox'");
    }

    @Override
    public void unbind(T target) {
        target.showOvergrazingCheckbox = null;
    }
}
