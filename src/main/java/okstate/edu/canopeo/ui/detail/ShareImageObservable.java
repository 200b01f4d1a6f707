/*
 * Builds a shareable image when subscribed. It downloads the photo at pictureUrl, fits it into
 * 2048x1152 and draws it on a white canvas, with the app icon and name at the top right and the
 * canopy-cover line and caption below; the caption is wrapped when it is wider than the photo. The
 * result is saved through PictureUtils, and its path is emitted once before completion, while an
 * IOException goes to onError. call blocks on Picasso's synchronous get and on bitmap work, so it
 * has to be subscribed off the main thread.
 */
package okstate.edu.canopeo.ui.detail;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;

import com.squareup.picasso.Picasso;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseActivity;
import okstate.edu.canopeo.data.api.ApiClient;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.PictureUtils;

import rx.Observable;
import rx.Subscriber;

public class ShareImageObservable implements Observable.OnSubscribe<String> {
    double canopyCoverValue;
    String imageCaptionMessage;
    /**
     * Held weakly so a long-running call does not keep the activity alive; the resources are taken
     * in the constructor, so the activity must be alive when this is built.
     */
    WeakReference<BaseActivity> mActivityRef;
    Resources mResources;
    String pictureUrl;

    public ShareImageObservable(BaseActivity activity, String url, String caption, double canopyCover){
        mActivityRef = new WeakReference<>(activity);
        pictureUrl = url;
        imageCaptionMessage = caption;
        canopyCoverValue = canopyCover;
        mResources = mActivityRef.get().getResources();

    }

    @Override
    public void call(Subscriber<? super String> subscriber) {
        try {
            // Fit original image into 2048x1152
            Bitmap picOriginal = Picasso.with(CanopeoApp.instance()).
                    load(ApiClient.STATIC_URL + "/" + pictureUrl).
                    get();

            // CENTER keeps the aspect ratio: a 4000x3000 photo scales by min(2048/4000, 1152/3000)
            // = 0.384 to about 1536x1152.
            Matrix fitMatrix = new Matrix();
            fitMatrix.setRectToRect(new RectF(0,0,picOriginal.getWidth(), picOriginal.getHeight()),
                    new RectF(0,0,2048,1152), Matrix.ScaleToFit.CENTER);
            Bitmap resizedBitmap = Bitmap.createBitmap(picOriginal, 0,0,
                    picOriginal.getWidth(), picOriginal.getHeight(), fitMatrix, true);
            Bitmap icon = BitmapFactory.decodeResource(mResources, R.drawable.logo_128);
            int canopeoTextSize;
            int size;

            if(resizedBitmap != null) {
                // Resize icon to be used below
                Matrix mIcon = new Matrix();
                // Portrait results get a 72 px icon and 45 px app name, and landscape or square
                // results get a 96 px icon and 60 px name.
                if(resizedBitmap.getHeight() > resizedBitmap.getWidth()){
                    size = 72;
                    canopeoTextSize = 45;
                }else{
                    size = 96;
                    canopeoTextSize = 60;
                }
                mIcon.setRectToRect(new RectF(0,0,icon.getWidth(), icon.getHeight()),
                        new RectF(0,0,size,size), Matrix.ScaleToFit.CENTER);
                icon = Bitmap.createBitmap(icon,0,0,
                        icon.getWidth(), icon.getHeight(),mIcon,true);

                String canopyCoverLabel = mResources.getString(R.string.canopy_cover) + ": ";
                String ccValue = CustomUtils.getCanopyCoverString(canopyCoverValue);
                String app_name = mResources.getString(R.string.app_name);

                int extraYPadding = 0;
                Rect rect;
                Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
                Paint text = new Paint();
                text.setTypeface(tf);
                text.setTextSize(40);
                text.setColor(Color.BLACK);
                rect = new Rect();
                text.getTextBounds(imageCaptionMessage, 0,
                        imageCaptionMessage.length(), rect);
                ArrayList<String> mLines = new ArrayList<>();
                // The caption is wrapped only if its width at 40 px text exceeds the photo width;
                // otherwise mLines stays empty and extraYPadding stays 0.
                if(rect.width() > resizedBitmap.getWidth()){
                    // We have to separate the text in lines
                    String[] mWords = imageCaptionMessage.split(" ");
                    StringBuilder builder = new StringBuilder();
                    for(int counter = 0; counter < mWords.length; counter++){
                        // The line built so far is measured with the next word. If it plus 20 px
                        // would exceed the photo width, the line is closed without it. Each closed
                        // line adds 50 px, its spacing, to the canvas height.
                        String line = builder.toString() + mWords[counter];
                        text.getTextBounds(line, 0, line.length(), rect);
                        // The builder.length() check keeps a single word wider than the photo from
                        // producing an empty line; such a word gets a line of its own.
                        if((rect.width()+20) > resizedBitmap.getWidth() && builder.length() > 0){
                            // We have the maximum num of words for that line
                            mLines.add(builder.toString());
                            builder = new StringBuilder();
                            extraYPadding+=50;
                        }
                        builder.append(mWords[counter]).append(" ");
                    }
                    // The last partial line is added after the loop and adds no padding.
                    mLines.add(builder.toString());
                }

                // Create an empty bitmap and a canvas
                Bitmap outputBitmap = Bitmap.createBitmap(resizedBitmap.getWidth() + 230,
                        resizedBitmap.getHeight() + 300 + extraYPadding, Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(outputBitmap);
                Paint red = new Paint();
                red.setColor(Color.RED);
                Paint white = new Paint();
                white.setColor(Color.WHITE);
                canvas.drawRect(0, 0, outputBitmap.getWidth(), outputBitmap.getHeight(), white);

                // The photo is centred with 115 px side margins and drawn 130 px from the top; the
                // canopy-cover baseline sits 60 px below it.
                float startX = (outputBitmap.getWidth() - resizedBitmap.getWidth()) /2;
                float startY = resizedBitmap.getHeight() + 130 + 60;
                canvas.drawBitmap(resizedBitmap, startX,
                        130, null);

                Paint app = new Paint();
                app.setColor(Color.BLACK);
                app.setTypeface(tf);
                app.setTextSize(canopeoTextSize);

                Rect appNameRect = new Rect();
                app.getTextBounds(app_name, 0, app_name.length(), appNameRect);
                // The icon ends 15 px left of the app name, which ends 30 px from the right edge;
                // the icon spans y 20 to 20+size, and the name's baseline is at y = size.
                canvas.drawBitmap(icon, outputBitmap.getWidth() - appNameRect.width() - 45 - size,
                        20, null);
                canvas.drawText(app_name, 0, app_name.length(),
                        outputBitmap.getWidth() - appNameRect.width() - 30, size, app);

                canvas.drawText(canopyCoverLabel, 0, canopyCoverLabel.length(),
                        startX, startY, text);
                // The value is drawn in the primary colour, offset from the label by the label's
                // measured width plus 20 px; the paint returns to black for the caption.
                text.setColor(mResources.getColor(R.color.primary));
                Rect rect2= new Rect();
                text.getTextBounds(canopyCoverLabel, 0, canopyCoverLabel.length(),rect2);
                canvas.drawText(ccValue, 0, ccValue.length(), startX + rect2.width() + 20,
                        startY, text);

                text.setColor(Color.BLACK);
                // rect still holds the bounds of the last text measured, the last trial line when
                // wrapping and the whole caption otherwise; its height sets the gap under the
                // canopy-cover line, and wrapped line i sits a further 50*(i+1) px down.
                if(extraYPadding > 0){
                    // Apply text with line splits
                    for(int i = 0; i < mLines.size(); i++){
                        canvas.drawText(mLines.get(i), 0, mLines.get(i).length(),
                                startX, startY + rect.height() + (50*(i+1)), text);
                    }
                }else{
                    // Apply text with NO line splits
                    canvas.drawText(imageCaptionMessage, 0, imageCaptionMessage.length(),
                            startX, startY + rect.height() + 30, text);
                }

                // The saved file's path is the single value emitted.
                String picturePath = PictureUtils.saveBitmap(outputBitmap, false, null);
                subscriber.onNext(picturePath);
                subscriber.onCompleted();
            }
        }catch(IOException ex){
            subscriber.onError(ex);
        }
    }
}
