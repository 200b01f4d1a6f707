/*
 * Shows a folder's name on a card and, when tapped, opens FolderListActivity with that name passed
 * as the "folderName" extra.
 */
package okstate.edu.canopeo.cards;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.gmariotti.cardslib.library.internal.Card;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.FolderListActivity;
import okstate.edu.canopeo.models.FolderName;

public class CanopeoFolderCard extends Card implements Card.OnCardClickListener {

    /* Views */
    @Bind(R.id.folder_name) TextView folderName;

    /* Variables */
    private FolderName folder;

    public CanopeoFolderCard(Context context, FolderName folder){
        super(context, R.layout.card_folder);

        this.folder = folder;
        setOnClickListener(this);
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        super.setupInnerViewElements(parent, view);

        /* Bind views */
        ButterKnife.bind(this, view);

        // folderName can only be used after ButterKnife.bind above has filled it from the inflated
        // card view; until then it is null.
        folderName.setText(folder.getName());
    }

    @Override
    public void onClick(Card card, View view) {
        Intent i = new Intent(getContext(), FolderListActivity.class);
        // The next screen identifies the folder only by its name string.
        i.putExtra("folderName", folder.getName());
        getContext().startActivity(i);
    }
}
