/*
 * Card holding a Spinner whose choices come from addValues, either from a string-array resource or
 * from a list. The selected position is the saved state: build() restores it from preferences
 * under mPrefName, using position 0 when nothing is saved, and getValue saves it again while
 * returning the selected item's text.
 */
package okstate.edu.canopeo.ui.widgets;

import android.content.Context;
import android.support.annotation.ArrayRes;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import butterknife.BindView;

import java.util.Arrays;
import java.util.List;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.helpers.PrefManager;

public class SubmitCardViewSpinner extends SubmitCardView {

    @Nullable @BindView(R.id.spinner) Spinner mSpinner;
    ArrayAdapter<String> mSpinnerAdapter;

    public SubmitCardViewSpinner(Context context, @StringRes int title) {
        super(context);

        mInner = R.layout.card_inner_spinner;

        mTitle = getResources().getString(title);

        init(null);
    }

    /**
     * Does no inflation; subclasses call it and then run init themselves.
     */
    public SubmitCardViewSpinner(Context context) {
        super(context);
    }

    public void selectItem(int index) {
        if(mSpinner != null)
            mSpinner.setSelection(index);
    }

    @Override
    public SubmitCardView build() {
        // Without a preference name, nothing is restored and the spinner keeps its default
        // selection.
        if(mPrefName != null) {
            int index = PrefManager.with(getContext()).getInt(mPrefName, 0);
            selectItem(index);
        }

        return super.build();
    }

    public SubmitCardViewSpinner addValues(@ArrayRes int arrayId) {
        String[] arrayValues = getResources().getStringArray(arrayId);

        // Arrays.asList wraps the resource array as a fixed-size list.
        List<String> listValues = Arrays.asList(arrayValues);

        return addValues(listValues);
    }

    public SubmitCardViewSpinner addValues(List<String> values) {
        // The adapter is built even when no spinner was bound, and is kept in mSpinnerAdapter.
        mSpinnerAdapter = new ArrayAdapter<>(getContext(), android.R.layout.simple_spinner_item, values);

        mSpinnerAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

        if(mSpinner != null)
            mSpinner.setAdapter(mSpinnerAdapter);

        return this;
    }

    @Override
    public String getValue() {
        String value = null;

        if(mSpinner != null) {
            if(mPrefName != null) PrefManager.with(getContext()).save(mPrefName, mSpinner.getSelectedItemPosition());

            value = mSpinner.getSelectedItem().toString();
        }

        return value;
    }
}
