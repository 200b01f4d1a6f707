/*
 * Wires ProcessedPicCard's originalImage, processed and canopyCover fields to the original,
 * processed and canopy_cover views of the bound layout. Each view is looked up as required and
 * cast to the field's type.
 */
package okstate.edu.canopeo.cards;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class ProcessedPicCard$$ViewBinder<T extends okstate.edu.canopeo.cards.ProcessedPicCard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.original, "field 'originalImage'");
    target.originalImage = finder.castView(view, R.id.original, "field 'originalImage'");
    view = finder.findRequiredView(source, R.id.processed, "field 'processed'");
    target.processed = finder.castView(view, R.id.processed, "field 'processed'");
    view = finder.findRequiredView(source, R.id.canopy_cover, "field 'canopyCover'");
    target.canopyCover = finder.castView(view, R.id.canopy_cover, "field 'canopyCover'");
  }

  /**
   * Clears all three view references so the card no longer holds on to the released layout.
   */
  @Override public void unbind(T target) {
    target.originalImage = null;
    target.processed = null;
    target.canopyCover = null;
  }
}
