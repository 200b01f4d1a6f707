package okstate.edu.canopeo.base;

import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.internal.Utils;

import okstate.edu.canopeo.R;

/**
 * An {@link butterknife.Unbinder} of type BasePagerActivity is an object that automatically sets
 * and nullifies views for the TabLayout and the ViewPager.
 * Nullifies views so they can be garbage collected.
 * <p>
 *     NOTE: This is to be used when using a ViewPager.
 */
public class BasePagerActivity_ViewBinding<T extends BasePagerActivity> extends BaseActivity_ViewBinding<T> {
    /**
     * Bind views to fields annotated with {@link butterknife.BindView}
     */
    @UiThread
    public BasePagerActivity_ViewBinding(T target, View source) {
        // The superclass binds its own views first. Both lookups below are required bindings, so
        // they throw if the layout lacks R.id.tabs or R.id.viewpager.
        super(target, source);
        target.mTabHost = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'mTabHost'", TabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'pager'", ViewPager.class);
    }

    /**
     * Causes all views annotated with {@link butterknife.BindView} to be nullified.
     * This prevents unwanted memory leaks.
     */
    @Override
    public void unbind() {
        // Read the target before super.unbind(), so these fields can still be cleared even if the
        // superclass drops its reference.
        T target = this.target;
        super.unbind();
        target.mTabHost = null;
        target.pager = null;
    }
}
