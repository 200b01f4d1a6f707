/*
 * Binding for FragmentDetails that adds the canopy-cover TextView to the bindings inherited from
 * the recycler list base class.
 */
package okstate.edu.canopeo.ui.detail;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseRecyclerListFragment_ViewBinding;

public class FragmentDetails_ViewBinding<T extends FragmentDetails> extends BaseRecyclerListFragment_ViewBinding<T> {

    @UiThread
    public FragmentDetails_ViewBinding(T target, View source) {
        super(target, source);

        target.mCanopyCoverTV = Utils.findRequiredViewAsType(source, R.id.canopy_cover, "field 'mCanopyCoverTV'", TextView.class);
    }

    @Override public void unbind() {
        // The target is taken before super.unbind(), so the field can still be cleared afterwards.
        T target = this.target;

        super.unbind();
        target.mCanopyCoverTV = null;
    }
}
