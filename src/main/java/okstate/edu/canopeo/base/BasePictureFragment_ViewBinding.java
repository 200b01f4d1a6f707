package okstate.edu.canopeo.base;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import okstate.edu.canopeo.R;

/**
 * An {@link Unbinder} of type BasePictureFragment is an object that automatically sets
 * and nullifies views for the ImageView and progress wheel in the fragment_base_picture xml layout.
 * Nullifies views so they can be garbage collected.
 */
public class BasePictureFragment_ViewBinding<T extends BasePictureFragment> implements Unbinder {
    protected T target;

    /**
     * Bind views to fields annotated with {@link butterknife.BindView}
     */
    @UiThread
    public BasePictureFragment_ViewBinding(T target, View source) {
        super();
        this.target = target;
        target.mPicture = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'mPicture'", ImageView.class);
        // Optional lookup: mProgressWheel stays null when the layout has no R.id.progress_wheel,
        // which is why the fragment null-checks it before use.
        target.mProgressWheel = Utils.findOptionalViewAsType(source, R.id.progress_wheel, "field 'mProgressWheel'", ProgressWheel.class);
    }

    /**
     * Causes all views annotated with {@link butterknife.BindView} to be nullified.
     * This prevents unwanted memory leaks.
     */
    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // A second unbind() throws, because the first call cleared target.
        if(target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mPicture = null;
        target.mProgressWheel = null;

        // Clearing target marks this binding as spent and drops its reference to the fragment.
        this.target = null;
    }
}
