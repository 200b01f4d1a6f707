/*
 * Displays one overall canopy cover figure on a card, formatted and colored by CustomUtils from
 * the value given at construction.
 */
package okstate.edu.canopeo.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import it.gmariotti.cardslib.library.internal.Card;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.helpers.CustomUtils;

public class TotalCanopyCoverCard extends Card {

    /* Variables */
    double canopyCover;

    /* Views */
    @Bind(R.id.total_canopy_cover) TextView totalCC;
    @Bind(R.id.canopeo_data_layout) LinearLayout canopeoDataLayout;

    public TotalCanopyCoverCard(Context context, double canopyCover){
        super(context, R.layout.card_total_canopy);

        this.canopyCover = canopyCover;
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        super.setupInnerViewElements(parent, view);

        /* Bind views */
        ButterKnife.bind(this, view);

        /* Bind data */
        totalCC.setText(CustomUtils.getCanopyCoverString(canopyCover));
        // Colors the text by the same canopyCover value, after the text itself has been set.
        CustomUtils.changeCanopyColorText(getContext(), canopyCover, totalCC);
    }
}
