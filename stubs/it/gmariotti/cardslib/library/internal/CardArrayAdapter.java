// Stand-in for cardslib's it.gmariotti.cardslib.library.internal.CardArrayAdapter (Gabriele
// Mariotti's card library), a small stand-in written for this project.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * Shows each card as its inflated inner layout. A recycled row is reused only when it was
 * inflated from the same layout.
 */
public class CardArrayAdapter extends ArrayAdapter<Card> {

    public CardArrayAdapter(Context context, List<Card> cards) {
        super(context, 0, cards);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final Card card = getItem(position);
        Integer layout = card.getInnerLayout();
        View view = convertView;
        if (view == null || !layout.equals(view.getTag())) {
            view = LayoutInflater.from(getContext()).inflate(layout, parent, false);
            view.setTag(layout);
        }
        card.setupInnerViewElements(parent, view);

        final Card.OnCardClickListener listener = card.getOnClickListener();
        if (listener != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onClick(card, v);
                }
            });
        } else {
            view.setOnClickListener(null);
            view.setClickable(false);
        }
        return view;
    }
}
