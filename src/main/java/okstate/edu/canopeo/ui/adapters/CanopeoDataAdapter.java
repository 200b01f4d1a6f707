/*
 * Shows a cursor of Canopeo records as RecyclerView rows. Each row inflates list_item_canopeo_data
 * and gets the shared click callback and folder flag, and the holder's bind reads the row data
 * from the cursor that CursorRecyclerAdapter passes in.
 */
package okstate.edu.canopeo.ui.adapters;

import android.database.Cursor;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.ItemCallback;
import okstate.edu.canopeo.ui.viewholders.CanopeoDataViewHolder;

public class CanopeoDataAdapter extends CursorRecyclerAdapter<CanopeoDataViewHolder> {
    /**
     * Fixed at construction, so every holder gets the same value.
     */
    boolean mIsFolder = false;
    ItemCallback<View> mItemCallback;

    public CanopeoDataAdapter(Cursor c, @NonNull ItemCallback<View> itemCallback, boolean isFolder) {
        super(c);
        mItemCallback = itemCallback;
        mIsFolder = isFolder;
    }

    @Override
    public void onBindViewHolder(CanopeoDataViewHolder holder, Cursor cursor) {
        holder.bind(cursor);
    }

    @Override
    public CanopeoDataViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the layout params resolve, and attachToRoot is false because
        // RecyclerView attaches the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_canopeo_data, parent, false);
        return  new CanopeoDataViewHolder(v, mItemCallback, mIsFolder);
    }
}
