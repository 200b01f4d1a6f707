/*
 * Butter Knife binding for FragmentPicture. The constructor looks up five views by id in the
 * inflated layout and stores them in the fragment's fields; findRequiredViewAsType throws if a
 * view is missing or has the wrong type. unbind clears those fields and then drops the target.
 */
package okstate.edu.canopeo.ui.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pnikosis.materialishprogress.ProgressWheel;

import okstate.edu.canopeo.R;

public class FragmentPicture_ViewBinding<T extends FragmentPicture> implements Unbinder {
    /**
     * Null once unbind has run, which is how a second unbind is detected.
     */
    protected T target;

    @UiThread
    public FragmentPicture_ViewBinding(T target, View source) {
        this.target = target;

        target.canopyCoverView = Utils.findRequiredViewAsType(source, R.id.canopy_cover, "field 'canopyCoverView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.loadImage, "field 'imageView'", ImageView.class);
        target.adjustmentsBar = Utils.findRequiredViewAsType(source, R.id.adjustments_slider, "field 'adjustmentsBar'", SeekBar.class);
        target.adjustmentsLayout = Utils.findRequiredViewAsType(source, R.id.adjustmentsLayout, "field 'adjustmentsLayout'", LinearLayout.class);
        target.progressWheel = Utils.findRequiredViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second call to unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.canopyCoverView = null;
        target.imageView = null;
        target.adjustmentsBar = null;
        target.adjustmentsLayout = null;
        target.progressWheel = null;

        this.target = null;
    }
}
