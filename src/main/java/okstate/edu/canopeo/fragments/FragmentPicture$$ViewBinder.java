/*
 * Connects FragmentPicture's six view fields to its layout: bind looks up each id in source and
 * casts the view to the field's type, failing with the quoted field name if an id is missing or
 * has the wrong type, and unbind nulls those same six fields so the fragment drops its views.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.pnikosis.materialishprogress.ProgressWheel;

import okstate.edu.canopeo.R;

public class FragmentPicture$$ViewBinder<T extends FragmentPicture> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // canopyCoverView shares the canopy_cover id with FragmentDetail, but here it is resolved
    // against the picture layout passed as source.
    view = finder.findRequiredView(source, R.id.canopy_cover, "field 'canopyCoverView'");
    target.canopyCoverView = finder.castView(view, R.id.canopy_cover, "field 'canopyCoverView'");
    view = finder.findRequiredView(source, R.id.loadImage, "field 'imageView'");
    target.imageView = finder.castView(view, R.id.loadImage, "field 'imageView'");
    view = finder.findRequiredView(source, R.id.adjustments_slider, "field 'adjustmentsBar'");
    target.adjustmentsBar = finder.castView(view, R.id.adjustments_slider, "field 'adjustmentsBar'");
    view = finder.findRequiredView(source, R.id.adjustmentsLayout, "field 'adjustmentsLayout'");
    target.adjustmentsLayout = finder.castView(view, R.id.adjustmentsLayout, "field 'adjustmentsLayout'");
    view = finder.findRequiredView(source, R.id.canopyCoverLayout, "field 'canopyCoverLayout'");
    target.canopyCoverLayout = finder.castView(view, R.id.canopyCoverLayout, "field 'canopyCoverLayout'");
    view = finder.findRequiredView(source, R.id.progress_wheel, "field 'progressWheel'");
    target.progressWheel = finder.castView(view, R.id.progress_wheel, "field 'progressWheel'");
  }

  /**
   * After this progressWheel is null, which is why FragmentPicture's image-load callback checks it
   * before use.
   */
  @Override public void unbind(T target) {
    target.canopyCoverView = null;
    target.imageView = null;
    target.adjustmentsBar = null;
    target.adjustmentsLayout = null;
    target.canopyCoverLayout = null;
    target.progressWheel = null;
  }
}
