/*
 * Shows one record as a canopy-cover heading above a list of label and value rows. onViewCreated
 * creates the adapter and hands it to initLinearList. The owner must then call setCanopeoData,
 * which fills the heading, builds the rows and passes them to the adapter. Calling it before
 * onViewCreated would find the adapter and heading view unset.
 */
package okstate.edu.canopeo.ui.detail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import java.util.ArrayList;
import java.util.List;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseRecyclerListFragment;
import okstate.edu.canopeo.base.LabelValueAdapter;
import okstate.edu.canopeo.data.LabelValue;
import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.helpers.DateFormatter;
import okstate.edu.canopeo.helpers.Format;

public class FragmentDetails extends BaseRecyclerListFragment {
    LabelValueAdapter mLabelValueAdapter ;
    CanopeoData mCanopeoData;
    List<LabelValue> mLabelValueList;
    @BindView(R.id.canopy_cover) TextView mCanopyCoverTV;
    /**
     * Takes no arguments; the record is supplied separately through setCanopeoData.
     */
    public static FragmentDetails newInstance() {
        return new FragmentDetails();
    }

    @Override protected int getLayoutResource() {
        return R.layout.fragment_details_list;
    }

    @Override public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        mLabelValueAdapter = new LabelValueAdapter();
        initLinearList(mLabelValueAdapter);
    }

    /**
     * Rows appear in a fixed order: planting date, upload date, folder, field, latitude,
     * longitude, vegetation type, vegetation height, adjustments and notes. Fields that are null
     * or empty are left out.
     */
    public void setCanopeoData(CanopeoData canopeoData) {
        mCanopeoData = canopeoData;
        mCanopyCoverTV.setText(Format.getCanopyCoverString(mCanopeoData.getCanopyCover()));
        mLabelValueList = new ArrayList<>();
        String date = mCanopeoData.getPlantingDate();
        if(date != null && !date.isEmpty()) mLabelValueList.add(new LabelValue().setLabel(getString(R.string.planting_date)).setValue(DateFormatter.prettyFormatServerStringDate(date)));
        date = mCanopeoData.getDateTime();
        // Unlike the planting date, the upload date row is always added.
        mLabelValueList.add(new LabelValue().setLabel(getString(R.string.upload_date_label)).setValue(DateFormatter.prettyFormatServerStringDate(date)));
        String folderName = mCanopeoData.getProjectFolder();
        if(folderName != null && !folderName.isEmpty()) mLabelValueList.add(new LabelValue().setLabel(getString(R.string.folder_name)).setValue(folderName));
        String fieldName = mCanopeoData.getFieldName();
        if(fieldName != null && !fieldName.isEmpty()) mLabelValueList.add(new LabelValue().setLabel(getString(R.string.field_name)).setValue(fieldName));
        double lat = mCanopeoData.getLatitude();
        double lon = mCanopeoData.getLongitude();
        // Both rows are left out if either coordinate is zero. "%.3f" turns 36.12345 into
        // "36.123", using the default locale's decimal separator.
        if(lat != 0 && lon != 0) {
            mLabelValueList.add(new LabelValue().setLabel(getString(R.string.latitude_label)).setValue(String.format("%.3f",lat)));
            mLabelValueList.add(new LabelValue().setLabel(getString(R.string.longitude_label)).setValue(String.format("%.3f",lon)));
        }
        String vegetation = mCanopeoData.getVegetationType();
        if(vegetation != null && !vegetation.isEmpty()) mLabelValueList.add(new LabelValue().setLabel(getString(R.string.vegetation_type)).setValue(vegetation));
        vegetation = mCanopeoData.getVegetationHeight();
        if(vegetation != null && !vegetation.isEmpty()) mLabelValueList.add(new LabelValue().setLabel(getString(R.string.vegetation_height)).setValue(vegetation));
        Double adj = mCanopeoData.getAdjustments();
        // An adjustment of zero is left out; 0.5 is shown as "0.50".
        if(adj != 0) mLabelValueList.add(new LabelValue().setLabel(getString(R.string.adjustments_label)).setValue(String.format("%.2f",adj)));
        String notes = mCanopeoData.getNotes();
        if(notes != null && !notes.isEmpty()) mLabelValueList.add(new LabelValue().setLabel(getString(R.string.notes_label)).setValue(notes));
        mLabelValueAdapter.addValues(mLabelValueList);
    }
}
