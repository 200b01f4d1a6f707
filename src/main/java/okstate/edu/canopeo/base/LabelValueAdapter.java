/*
 * Shows a list of LabelValue items in a RecyclerView: each row is inflated from
 * list_item_label_value and filled by LabelValueViewHolder.bind with the item at its position. The
 * list is set at construction and can only grow, through addValues, which redraws every row.
 */
package okstate.edu.canopeo.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.data.LabelValue;

/**
 * {@link android.support.v7.widget.RecyclerView.Adapter} implementation for the list of label value pairs.
 * @see LabelValue
 * @see LabelValueViewHolder
 */
public class LabelValueAdapter extends RecyclerView.Adapter<LabelValueViewHolder> {

    List<LabelValue> mLabelValues;

    public LabelValueAdapter() {
        mLabelValues = new ArrayList<>();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so addValues writes into that same list
     * and later outside changes show up on the next redraw.
     */
    public LabelValueAdapter(List<LabelValue> labelValues) {
        mLabelValues = labelValues;
    }


    @Override
    public LabelValueViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_label_value, parent, false);
        return new LabelValueViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(LabelValueViewHolder holder, int position) {
        holder.bind(mLabelValues.get(position));
    }

    /**
     * Appends after the existing items.
     */
    public void addValues(List<LabelValue> values) {
        mLabelValues.addAll(values);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return mLabelValues.size();
    }

}
