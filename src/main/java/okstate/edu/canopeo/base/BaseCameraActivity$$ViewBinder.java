/*
 * Binds the camera preview and capture button of a BaseCameraActivity through the ButterKnife
 * Finder API, and nulls both in unbind. A missing view makes bind fail with the field's name.
 */
package okstate.edu.canopeo.base;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class BaseCameraActivity$$ViewBinder<T extends BaseCameraActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // findRequiredView throws when the layout has no R.id.camera; castView then casts the view to
    // the field's type.
    target.cameraView = finder.castView(finder.findRequiredView(source, R.id.camera, "field 'cameraView'"), R.id.camera, "field 'cameraView'");
    target.capture = finder.castView(finder.findRequiredView(source, R.id.btn_capture, "field 'capture'"), R.id.btn_capture, "field 'capture'");
  }

  @Override public void unbind(T target) {
    target.cameraView = null;
    target.capture = null;
  }
}
