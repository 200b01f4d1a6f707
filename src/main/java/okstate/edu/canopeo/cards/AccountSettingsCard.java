/*
 * A settings-list card that inflates the account settings layout and, when tapped, opens
 * AccountActivity from the card's own context.
 */
package okstate.edu.canopeo.cards;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import it.gmariotti.cardslib.library.internal.Card;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.AccountActivity;

public class AccountSettingsCard extends Card implements Card.OnCardClickListener {

    public AccountSettingsCard(Context context){
        super(context, R.layout.account_settings_card);

        // Registers the card as its own click handler so that onClick below runs on tap.
        setOnClickListener(this);
    }

    @Override
    public void onClick(Card card, View view) {
        getContext().startActivity(new Intent(getContext(), AccountActivity.class));
    }
}
