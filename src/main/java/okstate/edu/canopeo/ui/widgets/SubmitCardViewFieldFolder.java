/*
 * Card that offers a spinner of existing names plus an add button that swaps the spinner for a
 * text field where a new name can be typed. Each add click flips mSpinnerHidden, the button icon,
 * and which of the two views is shown. getValue then returns either the typed text or the selected
 * item, matching that state.
 */
package okstate.edu.canopeo.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import okstate.edu.canopeo.R;

public class SubmitCardViewFieldFolder extends SubmitCardViewSpinner implements View.OnClickListener{

    @Nullable @BindView(R.id.add) ImageView mAddBtn;
    @Nullable @BindView(R.id.name) EditText mName;

    boolean mSpinnerHidden = false;

    public SubmitCardViewFieldFolder(Context context) {
        super(context);
    }

    public SubmitCardViewFieldFolder(Context context, @StringRes int title) {
        super(context);

        mInner = R.layout.card_inner_field_folder;

        mTitle = getResources().getString(title);

        // The add button and name field exist only after init has inflated
        // card_inner_field_folder, which is why inflated() is checked first.
        init(null);

        if(inflated()) {
            mName.setHint(mTitle);
            mAddBtn.setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {

        if (inflated() && v.getId() == R.id.add) {
            mSpinnerHidden = !mSpinnerHidden;
            mAddBtn.setImageResource(mSpinnerHidden ? R.drawable.ic_remove_circle_outline :
                    R.drawable.ic_add_circle);
            mSpinner.setVisibility(mSpinnerHidden ? View.GONE : View.VISIBLE);
            mName.setVisibility(mSpinnerHidden ? View.VISIBLE : View.GONE);
        }

        // Every click is also passed on to the base card handling, which acts only on the remove
        // icon.
        super.onClick(v);
    }

    boolean inflated() {
        return mAddBtn != null && mSpinner != null && mName != null;
    }

    @Override
    public String getValue() {
        String ret = null;

        // Before any folder or field is saved, the spinner has nothing selected: no value.
        if(inflated() && (mSpinnerHidden || mSpinner.getSelectedItem() != null))
            ret = mSpinnerHidden ? mName.getText().toString() : mSpinner.getSelectedItem().toString();

        return ret;
    }
}
