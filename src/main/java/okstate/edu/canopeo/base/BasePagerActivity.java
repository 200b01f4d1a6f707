/*
 * Builds the pager screen in two steps: addFragmentToPager fills an adapter made on first use,
 * then initPager gives that adapter to the ViewPager and links the tabs. pager and mTabHost are
 * bound in onCreate, so initPager must run after it.
 */
package okstate.edu.canopeo.base;

import android.app.Fragment;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.adapters.BaseViewPagerAdapter;

/**
 * A screen whose content is a ViewPager with its tabs.
 */
public class BasePagerActivity extends BaseActivity {
    protected TabLayout mTabHost;
    protected ViewPager pager;
    protected BaseViewPagerAdapter mAdapter;

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_base_pager;
    }

    protected void addFragmentToPager(CharSequence title, Fragment fragment) {
        getAdapter().addFragment(fragment, title);
    }

    /**
     * The adapter is created lazily, so pages can be added before the pager is set up.
     */
    private BaseViewPagerAdapter getAdapter() {
        if (mAdapter == null) {
            mAdapter = new BaseViewPagerAdapter(getFragmentManager(), new ArrayList<Fragment>(), new ArrayList<CharSequence>());
        }
        return mAdapter;
    }

    protected void initPager(BaseViewPagerAdapter adapter, int offscreenPageLimit) {
        mAdapter = adapter;
        pager.setOffscreenPageLimit(offscreenPageLimit);
        setUpPager();
    }

    /**
     * Keeps every page: a screen may update pages that are not shown (ui.submit.SubmitActivity
     * sets the progress of both picture pages).
     */
    protected void initPager() {
        // The limit is the page count minus one, so 3 pages give 2. It is never below 1, even with
        // fewer than 2 pages.
        pager.setOffscreenPageLimit(Math.max(1, getAdapter().getCount() - 1));
        setUpPager();
    }

    private void setUpPager() {
        pager.setAdapter(getAdapter());
        // This must follow setAdapter, so the tabs are built from the adapter's page titles.
        mTabHost.setupWithViewPager(pager);
    }

    protected void setPage(int page) {
        pager.setCurrentItem(page);
    }
}
