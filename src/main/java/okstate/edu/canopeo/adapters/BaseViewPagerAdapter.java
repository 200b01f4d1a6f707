/*
 * Feeds a ViewPager with platform fragments held in two lists that share indexes, and groups the
 * pager's page changes into one fragment transaction. instantiateItem and destroyItem open that
 * transaction on first need and queue attach, add or detach on it. finishUpdate, which the pager
 * calls after a round of such calls, commits the transaction and runs it at once. addFragment
 * grows both lists together, so one index always gives a fragment and its title.
 */
package okstate.edu.canopeo.adapters;

import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages of platform fragments with their tab titles, paired by index. A page's fragment is added
 * once and kept: leaving the page only detaches it.
 */
public class BaseViewPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final List<Fragment> fragmentList;
    private final List<CharSequence> titleList;
    /**
     * The transaction that instantiateItem and destroyItem share until the next finishUpdate; it
     * is null when nothing is pending.
     */
    private FragmentTransaction transaction;

    public BaseViewPagerAdapter(FragmentManager fragmentManager, List<Fragment> fragmentList, List<CharSequence> titleList) {
        this.fragmentManager = fragmentManager;
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    public void addFragment(Fragment fragment, CharSequence title) {
        fragmentList.add(fragment);
        titleList.add(title);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        Fragment fragment = fragmentList.get(position);
        // A fragment that was added before, or was detached by destroyItem, is attached again. Its
        // instance and state are reused, so it is never added twice.
        if (fragment.isAdded() || fragment.isDetached()) {
            transaction.attach(fragment);
        } else {
            // The tag joins the container id and the position; for example, container 42 and page
            // 1 give "page:42:1".
            transaction.add(container.getId(), fragment, "page:" + container.getId() + ":" + position);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            // commitAllowingStateLoss lets the pager change pages even after the activity has
            // saved its state. This change is then lost if that saved state is restored.
            transaction.commitAllowingStateLoss();
            transaction = null;
            // The commit runs at once, so the fragments have views before the pager calls
            // isViewFromObject.
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // A page matches only its own fragment's view, which is null until that view is created.
        return ((Fragment) object).getView() == view;
    }
}
