package okstate.edu.canopeo.base;

/**
 * Base interface for the callback in View Holders in {@link android.support.v7.widget.RecyclerView.Adapter}
 * @param <T> The data type that is displayed in the {@link android.support.v7.widget.RecyclerView}
 */
public interface ItemCallback<T> {
    /**
     * Receives the data item of the view holder that was clicked.
     */
    void onItemClick(T data);
}
