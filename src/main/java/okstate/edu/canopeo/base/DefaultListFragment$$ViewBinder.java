/*
 * Binds the card list and swipe refresh layout of a DefaultListFragment through the ButterKnife
 * Finder API, and clears both in unbind. A missing view makes bind throw with its field name.
 */
package okstate.edu.canopeo.base;

import butterknife.ButterKnife;

import okstate.edu.canopeo.R;

public class DefaultListFragment$$ViewBinder<T extends DefaultListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    target.recyclerViewList = finder.castView(finder.findRequiredView(source, R.id.card_list, "field 'recyclerViewList'"), R.id.card_list, "field 'recyclerViewList'");
    target.mSwipeRefreshLayout = finder.castView(finder.findRequiredView(source, R.id.swipe_refresh, "field 'mSwipeRefreshLayout'"), R.id.swipe_refresh, "field 'mSwipeRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerViewList = null;
    target.mSwipeRefreshLayout = null;
  }
}
