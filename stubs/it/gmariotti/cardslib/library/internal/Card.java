// Stand-in for cardslib's it.gmariotti.cardslib.library.internal.Card (Gabriele Mariotti's card
// library), a small stand-in written for this project.
package it.gmariotti.cardslib.library.internal;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * One card of a list: an inner layout that CardArrayAdapter inflates and hands to
 * setupInnerViewElements, and an optional click listener for the whole card.
 */
public class Card {

    public interface OnCardClickListener {
        void onClick(Card card, View view);
    }

    private final Context context;
    private final int innerLayout;
    private OnCardClickListener onClickListener;

    public Card(Context context, int innerLayout) {
        this.context = context;
        this.innerLayout = innerLayout;
    }

    public Context getContext() {
        return context;
    }

    /** The layout resource inflated for this card. */
    public int getInnerLayout() {
        return innerLayout;
    }

    public void setOnClickListener(OnCardClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    OnCardClickListener getOnClickListener() {
        return onClickListener;
    }

    /**
     * Fills the inflated inner layout {@code view}; subclasses set their texts and images here.
     */
    public void setupInnerViewElements(ViewGroup parent, View view) {
    }
}
