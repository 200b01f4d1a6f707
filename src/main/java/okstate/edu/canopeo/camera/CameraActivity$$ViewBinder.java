/*
 * Binds CameraActivity's views after the base class binds its own: it stores the flash icon in the
 * flash field and wires debounced clicks on it to flashOnOff and on the capture button to
 * recordVideo. unbind clears the field again.
 */
package okstate.edu.canopeo.camera;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseCameraActivity$$ViewBinder;

public class CameraActivity$$ViewBinder<T extends CameraActivity> extends BaseCameraActivity$$ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    super.bind(finder, target, source);

    View view;
    view = finder.findRequiredView(source, R.id.flash, "field 'flash' and method 'flashOnOff'");
    target.flash = finder.castView(view, R.id.flash, "field 'flash'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.flashOnOff();
      }
    });
    // The capture button is only wired to a click handler and is not stored in a field of this
    // class.
    view = finder.findRequiredView(source, R.id.btn_capture, "method 'recordVideo'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.recordVideo();
      }
    });
  }

  @Override public void unbind(T target) {
    super.unbind(target);

    // Only flash is nulled here; the base class clears its own bindings.
    target.flash = null;
  }
}
