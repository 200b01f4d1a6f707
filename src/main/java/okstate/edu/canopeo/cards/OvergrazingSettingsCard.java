/*
 * A settings-list card that inflates the overgrazing settings layout and opens OvergrazingActivity
 * when tapped, using itself as the click listener.
 */
package okstate.edu.canopeo.cards;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import it.gmariotti.cardslib.library.internal.Card;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.OvergrazingActivity;

public class OvergrazingSettingsCard extends Card implements Card.OnCardClickListener{

    public OvergrazingSettingsCard(Context context) {
        super(context, R.layout.overgrazing_settings_card);
        setOnClickListener(this);
    }

    @Override
    public void onClick(Card card, View view) {
        // The context given at construction is the one used to launch the screen.
        getContext().startActivity(new Intent(getContext(), OvergrazingActivity.class));
    }
}
