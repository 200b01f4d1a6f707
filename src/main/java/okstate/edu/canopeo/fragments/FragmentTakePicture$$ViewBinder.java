/*
 * Connects the take-picture fragment's three option layouts to its fields. bind finds each
 * required view by id in the source and casts it, naming the field in the error if it is missing.
 * unbind sets all three fields back to null.
 */
package okstate.edu.canopeo.fragments;

import android.view.View;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class FragmentTakePicture$$ViewBinder<T extends okstate.edu.canopeo.fragments.FragmentTakePicture> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.take_photo, "field 'takePhoto'");
    target.takePhoto = finder.castView(view, R.id.take_photo, "field 'takePhoto'");
    view = finder.findRequiredView(source, R.id.load_photo, "field 'attachPhoto'");
    target.attachPhoto = finder.castView(view, R.id.load_photo, "field 'attachPhoto'");
    view = finder.findRequiredView(source, R.id.record_video, "field 'recordVideo'");
    target.recordVideo = finder.castView(view, R.id.record_video, "field 'recordVideo'");
  }

  @Override public void unbind(T target) {
    target.takePhoto = null;
    target.attachPhoto = null;
    target.recordVideo = null;
  }
}
