/*
 * Binds the views of the submit form to the matching fields of a FragmentSubmit and later releases
 * them. For each id, bind first looks the view up in the source, then casts it to the field's
 * declared type and stores it. If the layout lacks an id or holds a view of another type, the call
 * fails, and the quoted field name appears in the error. After bind returns, every field it
 * assigns is non-null. unbind sets those same fields back to null.
 */
package okstate.edu.canopeo.fragments;

import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

/**
 * T is limited to FragmentSubmit so that each cast result can be assigned straight into that
 * fragment's package-visible view fields.
 */
public class FragmentSubmit$$ViewBinder<T extends FragmentSubmit> implements ButterKnife.ViewBinder<T> {
  /**
   * The source is whatever the finder searches, here the fragment's inflated view. Each lookup
   * happens before its cast, and the quoted text only labels errors.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // These first bindings are the data-entry controls: spinners for vegetation type and units,
    // and text boxes for height and notes.
    view = finder.findRequiredView(source, R.id.pickerVegType, "field 'vegetationType'");
    target.vegetationType = finder.castView(view, R.id.pickerVegType, "field 'vegetationType'");
    view = finder.findRequiredView(source, R.id.pickerUnits, "field 'units'");
    target.units = finder.castView(view, R.id.pickerUnits, "field 'units'");
    view = finder.findRequiredView(source, R.id.vegetation_height, "field 'vegetationHeight'");
    target.vegetationHeight = finder.castView(view, R.id.vegetation_height, "field 'vegetationHeight'");
    view = finder.findRequiredView(source, R.id.notes, "field 'notes'");
    target.notes = finder.castView(view, R.id.notes, "field 'notes'");
    // The submit and date buttons get their click listener later, in FragmentSubmit.onViewCreated,
    // so they must be bound by then.
    view = finder.findRequiredView(source, R.id.btnSubmit, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.btnSubmit, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.btnDate, "field 'dateBtn'");
    target.dateBtn = finder.castView(view, R.id.btnDate, "field 'dateBtn'");
    view = finder.findRequiredView(source, R.id.spinner_folders, "field 'projectFolders'");
    target.projectFolders = finder.castView(view, R.id.spinner_folders, "field 'projectFolders'");
    view = finder.findRequiredView(source, R.id.spinner_fields, "field 'fieldNames'");
    target.fieldNames = finder.castView(view, R.id.spinner_fields, "field 'fieldNames'");
    view = finder.findRequiredView(source, R.id.pickerTillage, "field 'pickerTillage'");
    target.pickerTillage = finder.castView(view, R.id.pickerTillage, "field 'pickerTillage'");
    // These cards wrap each optional form section. FragmentSubmit.showFields toggles their
    // visibility, and the fields dialog maps its rows back to them by id.
    view = finder.findRequiredView(source, R.id.folder_layout, "field 'folderLayout'");
    target.folderLayout = finder.castView(view, R.id.folder_layout, "field 'folderLayout'");
    view = finder.findRequiredView(source, R.id.field_name_layout, "field 'fieldNameLayout'");
    target.fieldNameLayout = finder.castView(view, R.id.field_name_layout, "field 'fieldNameLayout'");
    view = finder.findRequiredView(source, R.id.planting_date_layout, "field 'plantingDatelayout'");
    target.plantingDatelayout = finder.castView(view, R.id.planting_date_layout, "field 'plantingDatelayout'");
    view = finder.findRequiredView(source, R.id.veg_height_layout, "field 'vegHeightLayout'");
    target.vegHeightLayout = finder.castView(view, R.id.veg_height_layout, "field 'vegHeightLayout'");
    view = finder.findRequiredView(source, R.id.veg_type_layout, "field 'vegTypeLayout'");
    target.vegTypeLayout = finder.castView(view, R.id.veg_type_layout, "field 'vegTypeLayout'");
    view = finder.findRequiredView(source, R.id.tillage_layout, "field 'tillageLayout'");
    target.tillageLayout = finder.castView(view, R.id.tillage_layout, "field 'tillageLayout'");
    view = finder.findRequiredView(source, R.id.variety_layout, "field 'varietyLayout'");
    target.varietyLayout = finder.castView(view, R.id.variety_layout, "field 'varietyLayout'");
    // The add icons switch between spinner and free-text entry. The remove icons hide a section
    // and appear only in edit mode.
    view = finder.findRequiredView(source, R.id.add_folder, "field 'addFolder'");
    target.addFolder = finder.castView(view, R.id.add_folder, "field 'addFolder'");
    view = finder.findRequiredView(source, R.id.add_field, "field 'addField'");
    target.addField = finder.castView(view, R.id.add_field, "field 'addField'");
    view = finder.findRequiredView(source, R.id.remove_folder, "field 'removeFolder'");
    target.removeFolder = finder.castView(view, R.id.remove_folder, "field 'removeFolder'");
    view = finder.findRequiredView(source, R.id.remove_field, "field 'removeField'");
    target.removeField = finder.castView(view, R.id.remove_field, "field 'removeField'");
    view = finder.findRequiredView(source, R.id.remove_planting_date, "field 'removePlantingDate'");
    target.removePlantingDate = finder.castView(view, R.id.remove_planting_date, "field 'removePlantingDate'");
    view = finder.findRequiredView(source, R.id.remove_tillage, "field 'removeTillage'");
    target.removeTillage = finder.castView(view, R.id.remove_tillage, "field 'removeTillage'");
    view = finder.findRequiredView(source, R.id.remove_variety, "field 'removeVariety'");
    target.removeVariety = finder.castView(view, R.id.remove_variety, "field 'removeVariety'");
    view = finder.findRequiredView(source, R.id.remove_veg_type, "field 'removeVegType'");
    target.removeVegType = finder.castView(view, R.id.remove_veg_type, "field 'removeVegType'");
    view = finder.findRequiredView(source, R.id.remove_veg_height, "field 'removeVegHeight'");
    target.removeVegHeight = finder.castView(view, R.id.remove_veg_height, "field 'removeVegHeight'");
    view = finder.findRequiredView(source, R.id.fab_add_fields, "field 'fabAddFields'");
    target.fabAddFields = finder.castView(view, R.id.fab_add_fields, "field 'fabAddFields'");
    // The free-text boxes replace the folder and field spinners when toggled on. The variety text
    // is read whenever the variety section is enabled.
    view = finder.findRequiredView(source, R.id.field_name_text, "field 'fieldNameText'");
    target.fieldNameText = finder.castView(view, R.id.field_name_text, "field 'fieldNameText'");
    view = finder.findRequiredView(source, R.id.folder_name_text, "field 'folderNameText'");
    target.folderNameText = finder.castView(view, R.id.folder_name_text, "field 'folderNameText'");
    view = finder.findRequiredView(source, R.id.variety, "field 'varietyText'");
    target.varietyText = finder.castView(view, R.id.variety, "field 'varietyText'");
  }

  /**
   * Clears every reference that bind set, in the same order, so the fragment holds no views from a
   * layout that is no longer shown.
   */
  @Override public void unbind(T target) {
    target.vegetationType = null;
    target.units = null;
    target.vegetationHeight = null;
    target.notes = null;
    target.submitBtn = null;
    target.dateBtn = null;
    target.projectFolders = null;
    target.fieldNames = null;
    target.pickerTillage = null;
    target.folderLayout = null;
    target.fieldNameLayout = null;
    target.plantingDatelayout = null;
    target.vegHeightLayout = null;
    target.vegTypeLayout = null;
    target.tillageLayout = null;
    target.varietyLayout = null;
    target.addFolder = null;
    target.addField = null;
    target.removeFolder = null;
    target.removeField = null;
    target.removePlantingDate = null;
    target.removeTillage = null;
    target.removeVariety = null;
    target.removeVegType = null;
    target.removeVegHeight = null;
    target.fabAddFields = null;
    target.fieldNameText = null;
    target.folderNameText = null;
    target.varietyText = null;
  }
}
