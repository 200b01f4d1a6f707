/*
 * Wires CameraActivity's views on top of the base binding. It assigns the required flash view to
 * target.flash and attaches debounced click listeners that call flashOnOff and recordVideo. unbind
 * clears the field and both listeners.
 */
package okstate.edu.canopeo.ui.camera;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseCameraActivity_ViewBinding;

public class CameraActivity_ViewBinding<T extends CameraActivity> extends BaseCameraActivity_ViewBinding<T> {
  @UiThread
  public CameraActivity_ViewBinding(final T target, View source) {
    super(target, source);

    View view;
    // Throws if the id is absent from the layout, with this description in the message.
    view = Utils.findRequiredView(source, R.id.flash, "field 'flash' and method 'flashOnOff'");
    target.flash = Utils.castView(view, R.id.flash, "field 'flash'", ImageView.class);
    flashView = view;
    // DebouncingOnClickListener ignores a click that follows too closely after another.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.flashOnOff();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_capture, "method 'recordVideo'");
    captureView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.recordVideo();
      }
    });
  }

  @Override
  public void unbind() {
    // Copied to a local before super.unbind so the field can still be cleared after the base class
    // unbinds.
    T target = this.target;
    super.unbind();

    target.flash = null;

    flashView.setOnClickListener(null);
    flashView = null;
    captureView.setOnClickListener(null);
    captureView = null;
  }

  private View flashView;
  private View captureView;
}
