/*
 * Builds a card with a title, a remove icon and a container into which an inner layout is
 * inflated; subclasses supply that layout and read their input back through getValue. The
 * single-argument constructor does no inflation, so subclasses set mInner and mTitle and then call
 * init(null), while the attribute constructors take both from XML. Setters return the card so they
 * can be chained before build(), and a click on the remove icon reports mCardName to the
 * registered OnCardRemovedCallback.
 */
package okstate.edu.canopeo.ui.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class SubmitCardView extends LinearLayout implements View.OnClickListener {

    @BindView(R.id.card_title) TextView mCardTitle;
    @BindView(R.id.card_remove) ImageView mRemoveCard;
    @BindView(R.id.card_container) LinearLayout mCardContainer;

    OnCardRemovedCallback mOnCardRemovedCallback;

    String mTitle;
    String mCardName;
    int mInner;
    String mPrefName;

    public SubmitCardView(Context context) {
        super(context);
    }

    public SubmitCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SubmitCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * With attrs present, mInner defaults to list_item_label_value and mTitle comes from
     * cardTitle; with null attrs, both keep whatever the caller set beforehand.
     */
    void init(AttributeSet attrs) {
        inflate(getContext(), R.layout.cardview_submit_item, this);

        // This first bind must happen before mCardTitle and mCardContainer are used below.
        ButterKnife.bind(this);

        if(attrs != null) {
            TypedArray ta = getContext().getTheme().obtainStyledAttributes(
                    attrs,
                    R.styleable.SubmitCardView,
                    0,
                    0);

            try {
                mInner = ta.getResourceId(R.styleable.SubmitCardView_innerLayout, R.layout.list_item_label_value);
                mTitle = ta.getString(R.styleable.SubmitCardView_cardTitle);
            } finally {
                ta.recycle();
            }
        }

        if(mTitle != null) mCardTitle.setText(mTitle);

        inflate(getContext(), mInner, mCardContainer);

        // Binding again after the inner layout is inflated lets subclass fields whose views live
        // in that layout, such as a spinner or date button, be found; on the first bind those
        // views were absent and came back null.
        ButterKnife.bind(this);

        if(mRemoveCard != null)
            mRemoveCard.setOnClickListener(this);
    }

    /**
     * A base card has no input, so its value is null.
     */
    public String getValue() { return null; }

    public SubmitCardView setTitle(String title) {
        mTitle = title;
        return this;
    }

    public SubmitCardView build() { return this; }

    public SubmitCardView setInner(int inner) {
        mInner = inner;
        return this;
    }

    public String getPrefName() {
        return mPrefName;
    }

    public SubmitCardView setPrefName(String prefName) {
        mPrefName = prefName;
        return this;
    }

    public void enableEditing(boolean enable) {
        mRemoveCard.setVisibility(enable ? VISIBLE : GONE);
    }

    public SubmitCardView setCardName(String name) {
        mCardName = name;
        return this;
    }

    public SubmitCardView setOnCardRemovedCallback(OnCardRemovedCallback callback) {
        mOnCardRemovedCallback = callback;
        return this;
    }

    @Override
    public void onClick(View v) {
        if(v.getId() == R.id.card_remove && mOnCardRemovedCallback != null)
            mOnCardRemovedCallback.onRemove(mCardName);
    }
}
