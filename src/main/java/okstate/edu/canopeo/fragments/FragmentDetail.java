/*
 * Shows the stored record whose id arrives in the fragment arguments as a list of labelled values.
 * onCreateView inflates the layout and binds the view fields; onViewCreated opens a Realm, queries
 * the record and fills each TextView, hiding the whole row of any value that is blank or zero. The
 * Realm stays open for the life of the view so the record can still be read through
 * getCanopeoData, and onDestroyView closes it.
 */
package okstate.edu.canopeo.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.realm.Realm;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.DefaultFragment;
import okstate.edu.canopeo.models.CanopeoData;
import okstate.edu.canopeo.helpers.CustomUtils;

/**
 *
 * A fragment that shows data
 */

public class FragmentDetail extends DefaultFragment {

    /**
     * Record read from realm; null when no row has the requested id, and readable only while realm
     * is open.
     */
    private CanopeoData canopeoData;
    /**
     * Holds canopeoData, a managed object, readable until the view is destroyed.
     */
    private Realm realm;

    /**
     * Value fields, filled from the record in onViewCreated.
     */
    @Bind(R.id.canopy_cover)
    TextView canopyCover;
    @Bind(R.id.canopyCoverLayout)
    LinearLayout canopyCoverLayout;
    @Bind(R.id.planting_date)
    TextView plantingDate;
    @Bind(R.id.upload_date)
    TextView uploadDate;
    @Bind(R.id.field)
    TextView field;
    @Bind(R.id.vegetation_type)
    TextView vegetationType;
    @Bind(R.id.vegetation_height)
    TextView vegetationHeight;
    @Bind(R.id.variety)
    TextView variety;
    @Bind(R.id.tillage)
    TextView tillage;
    @Bind(R.id.latitude)
    TextView latitude;
    @Bind(R.id.longitude)
    TextView longitude;
    @Bind(R.id.notes)
    TextView notes;
    @Bind(R.id.adjustments)
    TextView adjustments;

    /**
     * Row containers, each wrapping a label and its value; setting one to GONE removes the row and
     * its space when the value is missing.
     */
    @Bind(R.id.planting_date_layout)
    LinearLayout plantingDateLayout;
    @Bind(R.id.upload_date_layout)
    LinearLayout uploadDateLayout;
    @Bind(R.id.field_layout)
    LinearLayout fieldLayout;
    @Bind(R.id.veg_type_layout)
    LinearLayout vegTypeLayout;
    @Bind(R.id.veg_height_layout)
    LinearLayout vegHeightLayout;
    @Bind(R.id.variety_layout)
    LinearLayout varietyLayout;
    @Bind(R.id.tillage_layout)
    LinearLayout tillageLayout;
    @Bind(R.id.latitude_layout)
    LinearLayout latitudeLayout;
    @Bind(R.id.longitude_layout)
    LinearLayout longitudeLayout;
    @Bind(R.id.adjustments_layout)
    LinearLayout adjustmentsLayout;
    @Bind(R.id.notes_layout)
    LinearLayout notesLayout;

    /**
     * The layout is inflated with attachToRoot false because the fragment host adds the returned
     * view itself; binding here makes the fields ready before onViewCreated reads them.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_detail, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // Opened once per view and closed in onDestroyView, so each view creation is paired with
        // one close.
        realm = Realm.getDefaultInstance();
        // The caller must pass a long under "id"; Bundle.getLong yields 0 when the key is missing,
        // and the query then looks up id 0.
        long id = getArguments().getLong("id");
        Log.d(LOG_TAG, "ID: " + id);
        canopeoData = realm.where(CanopeoData.class).equalTo("id", id).findFirst();

        // With no record nothing is filled and every row keeps its layout defaults.
        if (canopeoData != null) {
            // Every text value follows this pattern: null or whitespace only hides the row, so "
            // " trims to "" and is hidden just like null.
            if (canopeoData.getPlantingDate() != null
                    && !canopeoData.getPlantingDate().trim().isEmpty()) {
                plantingDate.setText(CustomUtils.getMediumDate(canopeoData.getPlantingDate()));
            } else {
                plantingDateLayout.setVisibility(View.GONE);
            }

            // Canopy cover is always shown, with no hiding check; its text colour is set from the
            // value before the text itself.
            CustomUtils.changeCanopyColorText(getActivity(), canopeoData.getCanopyCover(), canopyCover);
            canopyCover.setText(CustomUtils.getCanopyCoverString(canopeoData.getCanopyCover()));

            if (canopeoData.getVegetationHeight() != null
                    && !canopeoData.getVegetationHeight().trim().isEmpty()) {
                vegetationHeight.setText(canopeoData.getVegetationHeight());
            } else {
                vegHeightLayout.setVisibility(View.GONE);
            }

            if (canopeoData.getVegetationType() != null
                    && !canopeoData.getVegetationType().trim().isEmpty()) {
                vegetationType.setText(canopeoData.getVegetationType());
            } else {
                vegTypeLayout.setVisibility(View.GONE);
            }

            // A coordinate of exactly 0 is treated as not recorded; any other value is shown in
            // its default string form through concatenation.
            if (canopeoData.getLatitude() == 0) {
                latitudeLayout.setVisibility(View.GONE);
            } else {
                latitude.setText(canopeoData.getLatitude() + "");
            }

            if (canopeoData.getLongitude() == 0) {
                longitudeLayout.setVisibility(View.GONE);
            } else {
                longitude.setText(canopeoData.getLongitude() + "");
            }

            if (canopeoData.getNotes() != null
                    && !canopeoData.getNotes().trim().isEmpty()) {
                notes.setText(canopeoData.getNotes());
            } else {
                notesLayout.setVisibility(View.GONE);
            }

            if (canopeoData.getTillage() != null
                    && !canopeoData.getTillage().trim().isEmpty()) {
                tillage.setText(canopeoData.getTillage());
            } else {
                tillageLayout.setVisibility(View.GONE);
            }

            if (canopeoData.getVariety() != null
                    && !canopeoData.getVariety().trim().isEmpty()) {
                variety.setText(canopeoData.getVariety());
            } else {
                varietyLayout.setVisibility(View.GONE);
            }

            if (canopeoData.getFieldName() != null
                    && !canopeoData.getFieldName().trim().isEmpty()) {
                Log.d(LOG_TAG, "Field: " + canopeoData.getFieldName() + " -- Size: " + canopeoData.getFieldName().length());
                field.setText(canopeoData.getFieldName());
            } else {
                fieldLayout.setVisibility(View.GONE);
            }

            // dateTime is the value shown as the upload date, formatted the same way as the
            // planting date.
            if (canopeoData.getDateTime() != null
                    && !canopeoData.getDateTime().trim().isEmpty()) {
                uploadDate.setText(CustomUtils.getMediumDate(canopeoData.getDateTime()));
            } else {
                uploadDateLayout.setVisibility(View.GONE);
            }

            // Adjustments of 0 hide the row; any other value appears in its string form.
            if(canopeoData.getAdjustments() == 0) {
                adjustmentsLayout.setVisibility(View.GONE);
            } else {
                adjustments.setText(canopeoData.getAdjustments() + "");
            }
        }
    }

    /**
     * Returns the record from the fragment's realm, or null before onViewCreated or when no match
     * exists; read it only while the view is alive.
     */
    public CanopeoData getCanopeoData() {
        return canopeoData;
    }

    /**
     * realm is closed after the parent's teardown, and canopeoData cannot be read once its Realm
     * is closed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        realm.close();
    }
}
