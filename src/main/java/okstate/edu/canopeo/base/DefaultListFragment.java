/*
 * Fragment showing a list of cards. onCreateView inflates R.layout.fragment_list but binds
 * nothing, so recyclerViewList must be bound before setAdapter runs. setAdapter builds an adapter
 * on the current cards; refreshList and removeCard do nothing until it has run.
 */
package okstate.edu.canopeo.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import io.realm.RealmObject;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.List;

import okstate.edu.canopeo.R;

/**
 * A list of cards. Subclasses give the cards through getCardsList and bind the views.
 */
public abstract class DefaultListFragment extends DefaultFragment {
    protected CardListView recyclerViewList;
    protected SwipeRefreshLayout mSwipeRefreshLayout;
    private CardArrayAdapter cardArrayAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_list, container, false);
    }

    public abstract List<Card> getCardsList();

    /**
     * Shows the cards that getCardsList returns now.
     */
    protected void setAdapter() {
        // Each call makes a new adapter, which replaces the one that refreshList and removeCard
        // use.
        cardArrayAdapter = new CardArrayAdapter(getActivity(), getCardsList());
        recyclerViewList.setAdapter(cardArrayAdapter);
    }

    protected void refreshList() {
        // The adapter is null until setAdapter has run, so an earlier refresh is ignored.
        if (cardArrayAdapter != null) {
            cardArrayAdapter.notifyDataSetChanged();
        }
    }

    public void removeCard(Card card) {
        if (cardArrayAdapter != null) {
            cardArrayAdapter.remove(card);
            cardArrayAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Implemented by the host activity that deletes a card's record.
     */
    public interface TalkToAdapter {
        /**
         * The host receives both the record and its card, so one call covers deleting the data and
         * removing the row.
         */
        void removeData(RealmObject realmObject, Card card);
    }
}
