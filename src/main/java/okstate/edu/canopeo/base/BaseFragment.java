/*
 * Base of fragments that bind their views with ButterKnife. The view binding lasts from
 * onCreateView to onDestroyView, while the composite subscription lasts until onDestroy. As a
 * result, subscriptions survive a view that is torn down and rebuilt.
 */
package okstate.edu.canopeo.base;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import rx.subscriptions.CompositeSubscription;

/**
 * Inflates getLayoutResource, binds its views, and ends the fragment's subscriptions when it goes.
 */
public abstract class BaseFragment extends Fragment {
    protected final String LOG_TAG = getClass().getSimpleName();
    /**
     * Subclasses add their subscriptions here. After the unsubscribe in onDestroy, any
     * subscription added later is unsubscribed at once.
     */
    protected CompositeSubscription mCompositeSubscription = new CompositeSubscription();
    private Unbinder mUnbinder;

    protected abstract int getLayoutResource();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutResource(), container, false);
        mUnbinder = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mUnbinder != null) {
            mUnbinder.unbind();
            // The field is cleared so a second onDestroyView does not unbind twice, which would
            // throw.
            mUnbinder = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mCompositeSubscription.unsubscribe();
    }
}
