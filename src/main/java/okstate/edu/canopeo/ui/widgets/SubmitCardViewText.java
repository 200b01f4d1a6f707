/*
 * Card with a single text field whose hint is the card title and whose typed text is the value;
 * with no text field bound, it returns the base card's null.
 */
package okstate.edu.canopeo.ui.widgets;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.widget.EditText;

import butterknife.BindView;

import okstate.edu.canopeo.R;

public class SubmitCardViewText extends SubmitCardView {

    @Nullable @BindView(R.id.text) EditText mText;

    public SubmitCardViewText(Context context, @StringRes int title) {
        super(context);

        mInner = R.layout.card_inner_text;
        mTitle = getResources().getString(title);

        init(null);
    }

    @Override
    public SubmitCardView build() {
        // The hint is set in build, after any setTitle call, so a changed title reaches it.
        if(mText != null)
            mText.setHint(mTitle);

        return super.build();
    }

    @Override
    public String getValue() {
        return mText != null ? mText.getText().toString() : super.getValue();
    }
}
