/*
 * Base RecyclerView adapter. Subclasses give the row layout and wrap each inflated row in their
 * own view holder; add appends an element to the shared list.
 */
package okstate.edu.canopeo.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * A RecyclerView adapter over a list of elements, each shown in a getLayoutRes row.
 */
public abstract class BaseRecyclerListAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> mElements = new ArrayList<>();

    public abstract int getLayoutRes();

    public abstract VH inflateViewHolder(View view);

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row is inflated against its parent but not attached. RecyclerView attaches it later,
        // and the parent's layout params still apply.
        return inflateViewHolder(LayoutInflater.from(parent.getContext()).inflate(getLayoutRes(), parent, false));
    }

    @Override
    public int getItemCount() {
        return mElements.size();
    }

    public void add(T element) {
        mElements.add(element);
        // Only the new last position is announced, so the list animates one insert instead of
        // redrawing every row.
        notifyItemInserted(mElements.size() - 1);
    }
}
