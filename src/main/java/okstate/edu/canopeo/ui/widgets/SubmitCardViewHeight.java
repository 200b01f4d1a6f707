/*
 * Card for a height: a number field plus a units spinner. getValue stores the combined text under
 * mPrefName, and build() reads it back, using MyUtils.extractHeightFields to split it into the
 * number and the units spinner position.
 */
package okstate.edu.canopeo.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.util.Pair;
import android.widget.EditText;

import butterknife.BindView;

import java.util.Locale;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.helpers.MyUtils;
import okstate.edu.canopeo.helpers.PrefManager;

public class SubmitCardViewHeight extends SubmitCardViewSpinner {

    @Nullable @BindView(R.id.value) EditText mEditTextValue;

    public SubmitCardViewHeight(Context context, @StringRes int title) {
        super(context);

        mInner = R.layout.card_inner_height;
        mTitle = getResources().getString(title);

        init(null);
    }

    /**
     * Replaces the spinner build without calling it, so the saved entry is read here only as a
     * string.
     */
    @Override
    public SubmitCardView build() {
        String value = PrefManager.with(getContext()).getString(mPrefName, null);

        if(value != null) {
            Pair<Double, String> pair = MyUtils.extractHeightFields(value);

            if(pair != null) {
                if(mEditTextValue != null)
                    mEditTextValue.setText(String.format(Locale.getDefault(), "%.2f", pair.first));

                int position = MyUtils.getUnitArrayIndex(pair.second);
                if(mSpinner != null)
                    mSpinner.setSelection(position);
            }
        }

        return this;
    }

    @Override
    public String getValue() {

        String units = super.getValue();
        // With no number field bound, the value is 0 followed by the units; for example, text 1.5
        // with selected units u gives "1.5 u".
        String ret = "0 " + units;
        if(mEditTextValue != null)
            ret = mEditTextValue.getText().toString() + " " + units;

        PrefManager.with(getContext()).save(mPrefName, ret);

        return ret;
    }
}
