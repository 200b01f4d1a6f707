// Stand-in for cardslib's it.gmariotti.cardslib.library.view.CardListView (Gabriele Mariotti's
// card library), a small stand-in written for this project.
package it.gmariotti.cardslib.library.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import it.gmariotti.cardslib.library.internal.CardArrayAdapter;

/** A list of cards, usable in layouts. */
public class CardListView extends ListView {

    public CardListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setAdapter(CardArrayAdapter adapter) {
        super.setAdapter(adapter);
    }
}
