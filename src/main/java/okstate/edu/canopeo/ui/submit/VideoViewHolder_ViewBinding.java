/*
 * Finds the row's three views by id and assigns them to the holder's fields;
 * findRequiredViewAsType fails if a view is missing or has the wrong type. unbind clears those
 * fields and the target, and a second call throws because the target is already null.
 */
package okstate.edu.canopeo.ui.submit;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

public class VideoViewHolder_ViewBinding<T extends VideoViewHolder> implements Unbinder {
  protected T target;

  @UiThread
  public VideoViewHolder_ViewBinding(T target, View source) {
    this.target = target;

    target.originalImage = Utils.findRequiredViewAsType(source, R.id.original, "field 'originalImage'", ImageView.class);
    target.processed = Utils.findRequiredViewAsType(source, R.id.processed, "field 'processed'", ImageView.class);
    target.canopyCover = Utils.findRequiredViewAsType(source, R.id.canopy_cover, "field 'canopyCover'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.originalImage = null;
    target.processed = null;
    target.canopyCover = null;

    this.target = null;
  }
}
