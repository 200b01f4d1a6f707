/*
 * Connects a FragmentDetail's view fields to the views of its layout and later drops those
 * references. bind looks up each required id in the given source, casts the view to the declared
 * type of the matching field and stores it; unbind sets all twenty-four of those fields back to
 * null. bind has to run before the fragment touches any of these fields, and after unbind they
 * cannot be used until bind runs again.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

/**
 * T is bounded by FragmentDetail so the binder can write that class's package-visible view fields
 * directly, and the same binder serves any subclass.
 */
public class FragmentDetail$$ViewBinder<T extends FragmentDetail> implements ButterKnife.ViewBinder<T> {
  /**
   * Each field takes two steps: findRequiredView fetches the view by id from source, then castView
   * converts it to the field's type, which Java infers from the assignment target. The quoted text
   * names the field in the error ButterKnife raises when the id is absent or the view has another
   * type, so one wrong id stops the whole bind.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The single local view is reused for every lookup; it holds only the latest result and is
    // never read after the cast.
    view = finder.findRequiredView(source, R.id.canopy_cover, "field 'canopyCover'");
    target.canopyCover = finder.castView(view, R.id.canopy_cover, "field 'canopyCover'");
    // canopyCoverLayout is bound like the others, so the layout must contain this id even though
    // the fragment never changes this row.
    view = finder.findRequiredView(source, R.id.canopyCoverLayout, "field 'canopyCoverLayout'");
    target.canopyCoverLayout = finder.castView(view, R.id.canopyCoverLayout, "field 'canopyCoverLayout'");
    view = finder.findRequiredView(source, R.id.planting_date, "field 'plantingDate'");
    target.plantingDate = finder.castView(view, R.id.planting_date, "field 'plantingDate'");
    view = finder.findRequiredView(source, R.id.upload_date, "field 'uploadDate'");
    target.uploadDate = finder.castView(view, R.id.upload_date, "field 'uploadDate'");
    view = finder.findRequiredView(source, R.id.field, "field 'field'");
    target.field = finder.castView(view, R.id.field, "field 'field'");
    view = finder.findRequiredView(source, R.id.vegetation_type, "field 'vegetationType'");
    target.vegetationType = finder.castView(view, R.id.vegetation_type, "field 'vegetationType'");
    view = finder.findRequiredView(source, R.id.vegetation_height, "field 'vegetationHeight'");
    target.vegetationHeight = finder.castView(view, R.id.vegetation_height, "field 'vegetationHeight'");
    view = finder.findRequiredView(source, R.id.variety, "field 'variety'");
    target.variety = finder.castView(view, R.id.variety, "field 'variety'");
    view = finder.findRequiredView(source, R.id.tillage, "field 'tillage'");
    target.tillage = finder.castView(view, R.id.tillage, "field 'tillage'");
    view = finder.findRequiredView(source, R.id.latitude, "field 'latitude'");
    target.latitude = finder.castView(view, R.id.latitude, "field 'latitude'");
    view = finder.findRequiredView(source, R.id.longitude, "field 'longitude'");
    target.longitude = finder.castView(view, R.id.longitude, "field 'longitude'");
    view = finder.findRequiredView(source, R.id.notes, "field 'notes'");
    target.notes = finder.castView(view, R.id.notes, "field 'notes'");
    view = finder.findRequiredView(source, R.id.adjustments, "field 'adjustments'");
    target.adjustments = finder.castView(view, R.id.adjustments, "field 'adjustments'");
    // From here on the ids are the LinearLayout rows that wrap each value; FragmentDetail hides
    // these rows, not the TextViews, when a value is empty.
    view = finder.findRequiredView(source, R.id.planting_date_layout, "field 'plantingDateLayout'");
    target.plantingDateLayout = finder.castView(view, R.id.planting_date_layout, "field 'plantingDateLayout'");
    view = finder.findRequiredView(source, R.id.upload_date_layout, "field 'uploadDateLayout'");
    target.uploadDateLayout = finder.castView(view, R.id.upload_date_layout, "field 'uploadDateLayout'");
    view = finder.findRequiredView(source, R.id.field_layout, "field 'fieldLayout'");
    target.fieldLayout = finder.castView(view, R.id.field_layout, "field 'fieldLayout'");
    view = finder.findRequiredView(source, R.id.veg_type_layout, "field 'vegTypeLayout'");
    target.vegTypeLayout = finder.castView(view, R.id.veg_type_layout, "field 'vegTypeLayout'");
    view = finder.findRequiredView(source, R.id.veg_height_layout, "field 'vegHeightLayout'");
    target.vegHeightLayout = finder.castView(view, R.id.veg_height_layout, "field 'vegHeightLayout'");
    view = finder.findRequiredView(source, R.id.variety_layout, "field 'varietyLayout'");
    target.varietyLayout = finder.castView(view, R.id.variety_layout, "field 'varietyLayout'");
    view = finder.findRequiredView(source, R.id.tillage_layout, "field 'tillageLayout'");
    target.tillageLayout = finder.castView(view, R.id.tillage_layout, "field 'tillageLayout'");
    view = finder.findRequiredView(source, R.id.latitude_layout, "field 'latitudeLayout'");
    target.latitudeLayout = finder.castView(view, R.id.latitude_layout, "field 'latitudeLayout'");
    view = finder.findRequiredView(source, R.id.longitude_layout, "field 'longitudeLayout'");
    target.longitudeLayout = finder.castView(view, R.id.longitude_layout, "field 'longitudeLayout'");
    view = finder.findRequiredView(source, R.id.adjustments_layout, "field 'adjustmentsLayout'");
    target.adjustmentsLayout = finder.castView(view, R.id.adjustments_layout, "field 'adjustmentsLayout'");
    view = finder.findRequiredView(source, R.id.notes_layout, "field 'notesLayout'");
    target.notesLayout = finder.castView(view, R.id.notes_layout, "field 'notesLayout'");
  }

  /**
   * Clears the same fields in the same order as bind, so the target keeps no references to views
   * of a destroyed layout; a field left out here would keep that old view alive.
   */
  @Override public void unbind(T target) {
    target.canopyCover = null;
    target.canopyCoverLayout = null;
    target.plantingDate = null;
    target.uploadDate = null;
    target.field = null;
    target.vegetationType = null;
    target.vegetationHeight = null;
    target.variety = null;
    target.tillage = null;
    target.latitude = null;
    target.longitude = null;
    target.notes = null;
    target.adjustments = null;
    target.plantingDateLayout = null;
    target.uploadDateLayout = null;
    target.fieldLayout = null;
    target.vegTypeLayout = null;
    target.vegHeightLayout = null;
    target.varietyLayout = null;
    target.tillageLayout = null;
    target.latitudeLayout = null;
    target.longitudeLayout = null;
    target.adjustmentsLayout = null;
    target.notesLayout = null;
  }
}
