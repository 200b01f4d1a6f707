/*
 * Sets a BaseCameraActivity's preview and capture button from the source view when it is
 * constructed. unbind nulls both fields and may run only once.
 */
package okstate.edu.canopeo.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.commonsware.cwac.camera.CameraView;

import okstate.edu.canopeo.R;

public class BaseCameraActivity_ViewBinding<T extends BaseCameraActivity> implements Unbinder {
  protected T target;

  @UiThread
  public BaseCameraActivity_ViewBinding(T target, View source) {
    this.target = target;
    // Throws, naming the field, when the view is missing or is not a CameraView; the same holds
    // for the ImageView on the next line.
    target.cameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'cameraView'", CameraView.class);
    target.capture = Utils.findRequiredViewAsType(source, R.id.btn_capture, "field 'capture'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the fields stops the activity from holding on to views from its torn-down layout.
    target.cameraView = null;
    target.capture = null;
    this.target = null;
  }
}
