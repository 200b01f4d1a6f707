/*
 * Settings screen. onCreate loads the preferences from R.xml.preferences, and onCreateView
 * inflates a custom layout with a card list holding the account and overgrazing cards.
 */
package okstate.edu.canopeo.fragments;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import it.gmariotti.cardslib.library.internal.Card;
import it.gmariotti.cardslib.library.internal.CardArrayAdapter;
import it.gmariotti.cardslib.library.view.CardListView;

import java.util.ArrayList;
import java.util.List;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.cards.AccountSettingsCard;
import okstate.edu.canopeo.cards.OvergrazingSettingsCard;

/**
 * The app's preferences, under the cards that open the account and overgrazing screens.
 */
public class SettingsFragment extends PreferenceFragment {

    public static SettingsFragment newInstance() {
        return new SettingsFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The preferences are loaded in onCreate, before the view exists; PreferenceFragment shows
        // them once its view is made.
        addPreferencesFromResource(R.xml.preferences);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A custom layout replaces PreferenceFragment's default one, so it must contain a ListView
        // with id android:id/list for the preferences to show.
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        List<Card> cards = new ArrayList<>();
        // The cards use the activity as their context and are made again each time the view is
        // created.
        cards.add(new AccountSettingsCard(getActivity()));
        cards.add(new OvergrazingSettingsCard(getActivity()));
        ((CardListView) view.findViewById(R.id.settings_cards)).setAdapter(new CardArrayAdapter(getActivity(), cards));
        return view;
    }
}
