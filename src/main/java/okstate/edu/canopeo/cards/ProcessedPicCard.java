/*
 * Presents one ProcessedVideoData result as a card with its original and processed images side by
 * side and a colored canopy cover value. setupInnerViewElements binds the views and loads both
 * local images with Picasso. It also builds one full-size image dialog, which either thumbnail
 * fills and shows when tapped. The card has no click handler of its own.
 */
package okstate.edu.canopeo.cards;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.squareup.picasso.Picasso;

import it.gmariotti.cardslib.library.internal.Card;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.models.ProcessedVideoData;
import okstate.edu.canopeo.helpers.CustomUtils;

public class ProcessedPicCard extends Card {

    private static final String LOG_TAG = ProcessedPicCard.class.getSimpleName();

    /* Model */
    ProcessedVideoData p;

    /* Views */
    @Bind(R.id.original) ImageView originalImage;
    @Bind(R.id.processed) ImageView processed;
    @Bind(R.id.canopy_cover) TextView canopyCover;

    public ProcessedPicCard(Context context, ProcessedVideoData p) {
        super(context, R.layout.card_processed_pic);

        this.p = p;
    }

    /**
     * Lets holders of the card get back the result it displays.
     */
    public ProcessedVideoData getProcessedVideoData(){
        return p;
    }

    @Override
    public void setupInnerViewElements(ViewGroup parent, View view) {
        super.setupInnerViewElements(parent, view);

        /* Bind views */
        ButterKnife.bind(this, view);

        // Without a result, the views keep their layout defaults and no dialog is built.
        if (p != null) {
            /* Bind images */
            Picasso.with(getContext()).load("file://"+p.getOriginalPath()).into(originalImage);
            Picasso.with(getContext()).load("file://"+p.getProcessedPath()).into(processed);

            /* Bind text */
            canopyCover.setText(CustomUtils.getCanopyCoverString(p.getCanopyCover()));

            /* Color the canopy cover text by its value */
            CustomUtils.changeCanopyColorText(getContext(), p.getCanopyCover(), canopyCover);

            // The dialog and its listeners are rebuilt on each call and shared by both image taps
            // below.
            final MaterialDialog picDialog = new MaterialDialog.Builder(getContext())
                    .customView(R.layout.image_dialog, false)
                    .build();

            final ImageView imageView = (ImageView) picDialog.getCustomView().findViewById(R.id.image);
            ImageButton close = (ImageButton) picDialog.getCustomView().findViewById(R.id.close);
            close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    picDialog.dismiss();
                }
            });

            originalImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The image is loaded into the dialog's view before show, so the dialog
                    // displays whichever thumbnail was tapped.
                    Picasso.with(getContext()).load("file://"+p.getOriginalPath()).into(imageView);
                    picDialog.show();
                }
            });

            processed.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Picasso.with(getContext()).load("file://" + p.getProcessedPath()).into(imageView);
                    picDialog.show();
                }
            });
        }
    }
}
