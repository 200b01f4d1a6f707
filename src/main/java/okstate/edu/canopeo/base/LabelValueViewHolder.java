/*
 * Holds the two TextViews of a label-value row, which are found once when the holder is made. bind
 * fills them from a LabelValue and may run many times as RecyclerView reuses the row.
 */
package okstate.edu.canopeo.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.data.LabelValue;

/**
 * Row of R.layout.list_item_label_value: a label TextView and a value TextView.
 * @see LabelValueAdapter
 */
public class LabelValueViewHolder extends RecyclerView.ViewHolder {

    TextView mLabel;
    TextView mValue;

    public LabelValueViewHolder(View itemView) {
        super(itemView);
        mLabel = (TextView) itemView.findViewById(R.id.label);
        mValue = (TextView) itemView.findViewById(R.id.value);
    }

    public void bind(LabelValue labelValue) {
        // A null label or value shows as empty text.
        mLabel.setText(labelValue.getLabel());
        mValue.setText(labelValue.getValue());
    }
}
