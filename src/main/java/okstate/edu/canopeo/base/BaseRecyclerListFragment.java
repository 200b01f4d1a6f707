/*
 * Fragment holding one RecyclerView laid out as a vertical list; initLinearList can be called only
 * after onCreateView has bound mRecyclerView.
 */
package okstate.edu.canopeo.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import okstate.edu.canopeo.R;

/**
 * A fragment showing a vertical RecyclerView list.
 */
public class BaseRecyclerListFragment extends BaseFragment {
    RecyclerView mRecyclerView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_recycler_list;
    }

    protected void initLinearList(RecyclerView.Adapter adapter) {
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(adapter);
    }
}
