/*
 * Shows one CanopeoData record as a card with a thumbnail, canopy cover text and a date, and opens
 * DetailActivity for the record's id when tapped. setupInnerViewElements binds the views and
 * starts an asynchronous Picasso image load. If that load fails, the callback sets the deleted
 * flag and asks a TalkToAdapter context to drop the record and this card. After that, onClick does
 * nothing.
 */
package okstate.edu.canopeo.cards;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;

import it.gmariotti.cardslib.library.internal.Card;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.activities.DetailActivity;
import okstate.edu.canopeo.base.DefaultListFragment;
import okstate.edu.canopeo.models.CanopeoData;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.network.CanopeoClient;

public class CanopeoDataCard extends Card implements Card.OnCardClickListener {

    private final static String LOG_TAG = CanopeoDataCard.class.getSimpleName();

    /* Model */
    private CanopeoData canopeoData;
    private boolean deleted = false;      // set when the image fails to load

    /* Constructor */
    public CanopeoDataCard(Context context, CanopeoData canopeoData) {
        super(context, R.layout.card_canopeo_data);

        this.canopeoData = canopeoData;
        setOnClickListener(this);
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        super.setupInnerViewElements(parent, view);

        /* Bind views */
        ImageView imageView = (ImageView) view.findViewById(R.id.data_thumbnail);
        TextView canopyCover = (TextView) view.findViewById(R.id.canopy_cover);
        TextView canopyDate = (TextView) view.findViewById(R.id.canopy_date);
        LinearLayout canopeoDataLayout = (LinearLayout) view.findViewById(R.id.canopeo_data_layout);

        try{
            // With no model, the views are left as the layout inflated them.
            if (canopeoData != null) {
                /* Create image url from canopeo data image */
                String picUrl = CanopeoClient.STATIC_URL + "/";
                // Prefers the thumbnail and falls back to the original image when the thumbnail is
                // null or empty; for example, thumbnail "x.jpg" gives STATIC_URL + "/x.jpg".
                if (canopeoData.getThumbnailImage() != null && !canopeoData.getThumbnailImage().isEmpty())
                    picUrl += canopeoData.getThumbnailImage();
                else
                    picUrl += canopeoData.getOriginalImage();

                /* Bind text */
                canopyCover.setText(CustomUtils.getCanopyCoverString(canopeoData.getCanopyCover()));

                // If formatting the planting date throws NullPointerException, the date from
                // getDateTime is shown instead.
                try{
                    canopyDate.setText(CustomUtils.getMediumDate(canopeoData.getPlantingDate()));
                } catch (NullPointerException e){
                    canopyDate.setText(CustomUtils.getMediumDate(canopeoData.getDateTime()));
                }


                // The background is tinted only when the show_overgrazing preference is non-zero;
                // otherwise this code leaves the layout's background untouched.
                if (PrefManager.with(getContext()).getInt("show_overgrazing", 0) != 0) {
                    // Thresholds are strict: a cover of 71 is green, 70 or 51 is yellow, and 50 or
                    // below is red.
                    if (canopeoData.getCanopyCover() > 70) {
                        canopeoDataLayout.setBackgroundColor(getContext().getResources().getColor(R.color.green_100));
                    }
                    else if (canopeoData.getCanopyCover() > 50)
                        canopeoDataLayout.setBackgroundColor(getContext().getResources().getColor(R.color.yellow_200));
                    else
                        canopeoDataLayout.setBackgroundColor(getContext().getResources().getColor(R.color.red_200));
                }

                // Only spaces are percent-encoded, so "a b.jpg" becomes "a%20b.jpg"; other
                // characters pass through unchanged.
                picUrl = picUrl.replaceAll(" ", "%20");

                // Captured here because inside the Callback below, this would refer to the
                // anonymous callback rather than the card.
                final Card card = this;

                Picasso.with(getContext())
                        .load(picUrl)
                        .into(imageView, new Callback() {
                            @Override
                            public void onSuccess() {

                            }

                            @Override
                            public void onError() {
                                // Marks the card as deleted first, so a tap arriving before
                                // removal does not open details. Removal happens only when the
                                // hosting context implements TalkToAdapter.
                                deleted = true;
                                if (getContext() instanceof DefaultListFragment.TalkToAdapter)
                                    ((DefaultListFragment.TalkToAdapter) getContext()).removeData(canopeoData, card);
                            }
                        });
            }
        } catch (Exception ex) {
            // Any exception during binding is printed, and the remaining binding steps are
            // skipped.
            ex.printStackTrace();
        }
    }

    @Override
    public void onClick(Card card, View view) {
        if (!deleted) {
            Intent i = new Intent(getContext(), DetailActivity.class);
            Log.d(LOG_TAG, "CanopeoData ID: " + canopeoData.getId());
            i.putExtra("id", canopeoData.getId());
            getContext().startActivity(i);
        }
    }
}
