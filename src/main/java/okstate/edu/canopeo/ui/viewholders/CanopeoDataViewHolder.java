/*
 * Shows one RecyclerView row either as a measurement (thumbnail, formatted planting date, canopy
 * cover text) or as a project folder (folder icon and name). Both bind methods choose the layout
 * the same way: a detail view, or a row with no project folder, gets the data layout, and any
 * other row gets the folder layout. The cursor path also tags the row view with either the folder
 * name or the upload date. Each click on the row passes that view to the ItemCallback, so the
 * receiver can read the tags to tell a folder row from a data row.
 */
package okstate.edu.canopeo.ui.viewholders;

import android.database.Cursor;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.ItemCallback;
import okstate.edu.canopeo.data.api.ApiClient;
import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.helpers.DateFormatter;
import okstate.edu.canopeo.helpers.Format;

public class CanopeoDataViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    @BindView(R.id.data_thumbnail) ImageView mThumbnail;
    @BindView(R.id.canopy_cover) TextView mCanopyCover;
    @BindView(R.id.canopy_date) TextView mCanopyDate;
    @BindView(R.id.folder_name) TextView mFolderName;
    @BindView(R.id.folder_layout) LinearLayout mFolderLayout;
    @BindView(R.id.data_layout) LinearLayout mDataLayout;

    private ItemCallback<View> mItemCallback;
    /**
     * When true, every row is drawn as data, even one that belongs to a folder.
     */
    private boolean mIsDetail;

    public CanopeoDataViewHolder(View itemView, ItemCallback<View> itemCallback, boolean isDetailView) {
        super(itemView);
        mItemCallback = itemCallback;
        mIsDetail = isDetailView;

        // Fills the six view fields from itemView; each lookup is required, so a row layout
        // lacking any of those ids fails here.
        ButterKnife.bind(this, itemView);
        itemView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        mItemCallback.onItemClick(v);
    }

    public void bind(CanopeoData canopeoData) {

        if(mIsDetail || canopeoData.getProjectFolder() == null)
            enableDataLayout(canopeoData.getThumbnailImage(), canopeoData.getPlantingDate(), canopeoData.getCanopyCover());
        else enableFolderLayout(canopeoData.getProjectFolder());

    }

    /**
     * Columns are looked up by name; an empty project_folder string counts as no folder here,
     * whereas bind(CanopeoData) only checks for null.
     */
    public void bind(Cursor cursor) {
        String projectFolder = cursor.getString(cursor.getColumnIndex("project_folder"));
        String dateTime = cursor.getString(cursor.getColumnIndex("date_time"));

        if(mIsDetail || projectFolder == null || projectFolder.isEmpty()) {
            enableDataLayout(
                    cursor.getString(cursor.getColumnIndex("thumbnail_image")),
                    cursor.getString(cursor.getColumnIndex("planting_date")),
                    cursor.getDouble(cursor.getColumnIndex("canopy_cover"))
            );
            // Rows are recycled, so the tag this row does not use is cleared, keeping a previous
            // row's value out of click handling.
            itemView.setTag(R.id.folder_name, null);
            itemView.setTag(R.id.upload_date, dateTime);
        } else {
            itemView.setTag(R.id.folder_name, projectFolder);
            itemView.setTag(R.id.upload_date, null);
            enableFolderLayout(projectFolder);
        }
    }

    private void enableDataLayout(String thumbnail, String plantingDate, double canopyCover) {
        // The image URL is ApiClient.STATIC_URL, then a slash, then the stored thumbnail path.
        Picasso.with(itemView.getContext())
                .load(ApiClient.STATIC_URL + "/" + thumbnail)
                .fit()
                .centerInside()
                .into(mThumbnail);

        mDataLayout.setVisibility(View.VISIBLE);
        mFolderLayout.setVisibility(View.GONE);

        // A null planting date sets null text, which clears any date left over from the recycled
        // row.
        mCanopyDate.setText(plantingDate != null ? DateFormatter.prettyFormatServerStringDate(plantingDate) : null);
        mCanopyCover.setText(Format.getCanopyCoverString(canopyCover));
    }

    private void enableFolderLayout(String folder) {
        // A thumbnail still loading for the row's previous entry would replace the folder icon.
        Picasso.with(itemView.getContext()).cancelRequest(mThumbnail);
        mThumbnail.setImageResource(R.drawable.ic_folder);

        mDataLayout.setVisibility(View.GONE);
        mFolderLayout.setVisibility(View.VISIBLE);

        mFolderName.setText(folder);
    }
}
