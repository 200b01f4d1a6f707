/*
 * Wires TotalCanopyCoverCard's totalCC and canopeoDataLayout fields to the total_canopy_cover and
 * canopeo_data_layout views. Binding fails when either view is absent, and unbind sets both fields
 * to null.
 */
package okstate.edu.canopeo.cards;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class TotalCanopyCoverCard$$ViewBinder<T extends okstate.edu.canopeo.cards.TotalCanopyCoverCard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each lookup is followed by a cast to the field's declared type: TextView for totalCC, then
    // LinearLayout for canopeoDataLayout.
    view = finder.findRequiredView(source, R.id.total_canopy_cover, "field 'totalCC'");
    target.totalCC = finder.castView(view, R.id.total_canopy_cover, "field 'totalCC'");
    view = finder.findRequiredView(source, R.id.canopeo_data_layout, "field 'canopeoDataLayout'");
    target.canopeoDataLayout = finder.castView(view, R.id.canopeo_data_layout, "field 'canopeoDataLayout'");
  }

  @Override public void unbind(T target) {
    target.totalCC = null;
    target.canopeoDataLayout = null;
  }
}
