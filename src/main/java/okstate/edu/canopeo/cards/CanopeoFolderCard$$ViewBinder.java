/*
 * Connects CanopeoFolderCard's folderName field to the folder_name TextView found in the bound
 * view, and clears it again on unbind.
 */
package okstate.edu.canopeo.cards;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class CanopeoFolderCard$$ViewBinder<T extends okstate.edu.canopeo.cards.CanopeoFolderCard> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails for a missing view and uses the field description in its error
    // message.
    view = finder.findRequiredView(source, R.id.folder_name, "field 'folderName'");
    target.folderName = finder.castView(view, R.id.folder_name, "field 'folderName'");
  }

  @Override public void unbind(T target) {
    target.folderName = null;
  }
}
