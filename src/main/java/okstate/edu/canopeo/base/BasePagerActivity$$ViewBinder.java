/*
 * Binds the tab bar and the ViewPager of a BasePagerActivity, and clears both in unbind. bind
 * throws with the field's name when either view is missing.
 */
package okstate.edu.canopeo.base;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class BasePagerActivity$$ViewBinder<T extends BasePagerActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.mTabHost = finder.castView(finder.findRequiredView(source, R.id.tabs, "field 'mTabHost'"), R.id.tabs, "field 'mTabHost'");
    target.pager = finder.castView(finder.findRequiredView(source, R.id.viewpager, "field 'pager'"), R.id.viewpager, "field 'pager'");
  }

  @Override public void unbind(T target) {
    target.mTabHost = null;
    target.pager = null;
  }
}
