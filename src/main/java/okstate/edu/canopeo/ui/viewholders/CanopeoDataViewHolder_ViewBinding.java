/*
 * Connects CanopeoDataViewHolder's six view fields to the views of its row layout and later
 * releases them. The constructor looks up each id in source and casts the view to the field's
 * type; a missing view makes the lookup throw, naming the field in the message. unbind nulls all
 * six fields and the stored target, so a second call throws IllegalStateException.
 */
package okstate.edu.canopeo.ui.viewholders;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class CanopeoDataViewHolder_ViewBinding<T extends CanopeoDataViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public CanopeoDataViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.mThumbnail = Utils.findRequiredViewAsType(source, R.id.data_thumbnail, "field 'mThumbnail'", ImageView.class);
    target.mCanopyCover = Utils.findRequiredViewAsType(source, R.id.canopy_cover, "field 'mCanopyCover'", TextView.class);
    target.mCanopyDate = Utils.findRequiredViewAsType(source, R.id.canopy_date, "field 'mCanopyDate'", TextView.class);
    target.mFolderName = Utils.findRequiredViewAsType(source, R.id.folder_name, "field 'mFolderName'", TextView.class);
    target.mFolderLayout = Utils.findRequiredViewAsType(source, R.id.folder_layout, "field 'mFolderLayout'", LinearLayout.class);
    target.mDataLayout = Utils.findRequiredViewAsType(source, R.id.data_layout, "field 'mDataLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // target is null only after an earlier unbind has run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mThumbnail = null;
    target.mCanopyCover = null;
    target.mCanopyDate = null;
    target.mFolderName = null;
    target.mFolderLayout = null;
    target.mDataLayout = null;

    // Clearing target is what lets a repeated unbind be detected.
    this.target = null;
  }
}
