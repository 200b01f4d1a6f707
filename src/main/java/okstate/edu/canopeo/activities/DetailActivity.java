/*
 * Shows one stored CanopeoData record, chosen by the "id" intent extra. The record's details go in
 * a fixed container, and a pager holds either the video or the original and classified images,
 * plus a map tab when the record has coordinates. A share dialog runs ShareTask, which builds a
 * single image in the background and sends it with ACTION_SEND_MULTIPLE. That image holds the
 * picture, the app logo and name, the canopy cover value and the wrapped caption. The fields
 * pictureUrl, canopyCoverValue and imageCaptionMessage are set on the UI thread and read later by
 * ShareTask. A full-screen menu item toggles the bottom panel and the pager's weight.
 */
package okstate.edu.canopeo.activities;

import android.app.Fragment;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.squareup.picasso.Picasso;

import io.realm.Realm;

import java.util.ArrayList;
import java.util.List;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.adapters.BaseViewPagerAdapter;
import okstate.edu.canopeo.base.BasePagerActivity;
import okstate.edu.canopeo.fragments.FragmentDetail;
import okstate.edu.canopeo.fragments.FragmentPicture;
import okstate.edu.canopeo.fragments.FragmentVideo;
import okstate.edu.canopeo.models.CanopeoData;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.NetworkUtils;
import okstate.edu.canopeo.helpers.PictureUtils;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.network.CanopeoClient;

public class DetailActivity extends BasePagerActivity implements OnMapReadyCallback {
    /**
     * Opened in onCreate and closed before onCreate returns, so it is not usable afterwards;
     * onMapReady opens its own instance.
     */
    Realm realm;
    /**
     * Copied out of the record so that ShareTask can build the share image without reading from
     * Realm.
     */
    String pictureUrl;
    double canopyCoverValue;
    private MapFragment mapFragment;
    private Context activityContext;
    /**
     * Kept so that onMapReady can look the same record up again after the first Realm has been
     * closed.
     */
    private long canopeoDataId;
    /**
     * The pager's own layout params object; hideShowBottomLayout changes its weight and then
     * applies it again.
     */
    private LinearLayout.LayoutParams params;
    @Bind(R.id.bottom_layout) ScrollView bottomLayout;
    @Bind(R.id.share)
    FloatingActionButton share;
    /**
     * False while the bottom panel is visible; hideShowBottomLayout flips it on each call.
     */
    private boolean isBottomHidden = false;
    /**
     * Set from the dialog's text box just before ShareTask starts, and read by doInBackground to
     * draw the caption.
     */
    String imageCaptionMessage = null;
    EditText messageText = null;
    /**
     * Stays null when the record has no video, which tells hideShowBottomLayout that there is no
     * video scale to adjust.
     */
    FragmentVideo fragmentVideo = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        realm = Realm.getDefaultInstance();
        canopeoDataId = getIntent().getExtras().getLong("id");
        Log.d(LOG_TAG, "ID: " + canopeoDataId);
        // Every record value needed later is read from this object before realm.close() runs
        // further down this method.
        CanopeoData canopeoData = realm.where(CanopeoData.class).equalTo("id", canopeoDataId).findFirst();
        pictureUrl = canopeoData.getOriginalImage();
        canopyCoverValue = canopeoData.getCanopyCover();
        enableBackNav();
        List<Fragment> fragmentList = new ArrayList<>();
        List<CharSequence> titleList = new ArrayList<>();
        FragmentPicture picFrag = new FragmentPicture();
        FragmentPicture processedPicFrag = new FragmentPicture();
        activityContext = this;
        FragmentDetail detail = new FragmentDetail();
        Bundle bD = new Bundle();
        bD.putLong("id", canopeoDataId);
        detail.setArguments(bD);
        // The cast assumes the pager sits inside a LinearLayout, so that its weight can be changed
        // for full-screen mode.
        params = (LinearLayout.LayoutParams) pager.getLayoutParams();
        CustomUtils.addFragmentToContainer(detail, R.id.container, DetailActivity.this);
        // A stored "token" preference counts as being logged in.
        if (PrefManager.with(context).getString("token", null) != null)
            isLoggedIn = true;

        String videoRotation;
        // A missing rotation is passed to the video fragment as "0".
        if (canopeoData.getVideoRotation() != null)
            videoRotation = canopeoData.getVideoRotation();
        else videoRotation = "0";

        // A record with a non-empty video gets a single video tab and no share button; any other
        // record gets two picture tabs, original first and then classified.
        if (canopeoData.getVideo() != null && !canopeoData.getVideo().isEmpty()) {
            Bundle bV = new Bundle();
            bV.putString("video", canopeoData.getVideo());
            bV.putString("picture", canopeoData.getOriginalImage());
            bV.putString("rotate_image", videoRotation);
            fragmentVideo = new FragmentVideo();
            share.setVisibility(View.GONE);
            fragmentVideo.setArguments(bV);
            titleList.add(getResources().getString(R.string.video));
            fragmentList.add(fragmentVideo);
        }else {
            Bundle b = new Bundle();
            b.putBoolean("gone", true);
            b.putString("picture", canopeoData.getOriginalImage());
            picFrag.setArguments(b);
            Bundle bProc = new Bundle();
            bProc.putBoolean("gone", true);
            bProc.putString("picture", canopeoData.getProcessedImage());
            processedPicFrag.setArguments(bProc);
            titleList.add(getResources().getString(R.string.original_image));
            titleList.add(getResources().getString(R.string.classified_image));
            fragmentList.add(picFrag);
            fragmentList.add(processedPicFrag);
        }

        // The map tab is added only when both coordinates are non-zero. For example, latitude 36.1
        // with longitude 0 gives no map tab.
        if (canopeoData.getLongitude() != 0d && canopeoData.getLatitude() != 0d) {
            mapFragment = MapFragment.newInstance();
            // The map is set up later in onMapReady, which reads the coordinates again through its
            // own Realm instance.
            mapFragment.getMapAsync(this);
            titleList.add(getResources().getString(R.string.location));
            fragmentList.add(mapFragment);
        }
        realm.close();

        // The dialog is built once here and shown again on each click of the share button.
        MaterialDialog shareDialog = new MaterialDialog.Builder(context)
                .customView(R.layout.share_message, false)
                .positiveColor(getResources().getColor(R.color.primary))
                .neutralColor(getResources().getColor(R.color.accent_color))
                .positiveText(getResources().getString(R.string.share))
                .neutralText(getResources().getString(R.string.dismiss))
                .callback(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(MaterialDialog dialog) {
                        super.onPositive(dialog);
                        // The caption is copied out on the UI thread, because ShareTask reads the
                        // field later from its background thread.
                        imageCaptionMessage = messageText.getText().toString();
                        new ShareTask().execute();
                    }

                    @Override
                    public void onNeutral(MaterialDialog dialog) {
                        super.onNeutral(dialog);
                        dialog.dismiss();
                    }
                })
                .build();
        // The caption box comes from the dialog's custom view, so it can only be looked up after
        // build().
        messageText = (EditText) shareDialog.getCustomView().findViewById(R.id.image_caption);
        BaseViewPagerAdapter adapter = new BaseViewPagerAdapter(getFragmentManager(), fragmentList, titleList);
        // The tab count matches the list: 1 or 2 content tabs, plus 1 when there is a map.
        initPager(adapter, fragmentList.size());

        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareDialog.show();
            }
        });

        // This only warns the user when there is no network; the screen is still built.
        if (!NetworkUtils.isNetworkAvailable(this))
            Toast.makeText(this, getResources().getString(R.string.no_newtork_available), Toast.LENGTH_LONG).show();
    }

    @Override
    public int getLayoutResource() {
        return R.layout.activity_detail;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_fs, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.full_screen:
                hideShowBottomLayout();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Toggles full-screen mode. Starting from false, the first call hides the panel, sets weight
     * 1, calls adjustScale(true) and sets the flag to true. The second call shows the panel, sets
     * weight 0.5, calls adjustScale(false) and sets the flag back to false.
     */
    public void hideShowBottomLayout() {
        bottomLayout.setVisibility(isBottomHidden ? View.VISIBLE : View.GONE);
        params.weight = isBottomHidden ? 0.5F : 1;
        if (fragmentVideo != null)
            fragmentVideo.adjustScale(!isBottomHidden);
        isBottomHidden = !isBottomHidden;
        // The changed weight only takes effect once the params are applied to the pager again.
        pager.setLayoutParams(params);
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        googleMap.getUiSettings().setMyLocationButtonEnabled(false);
        googleMap.getUiSettings().setMapToolbarEnabled(true);
        // The my-location layer follows the "enable_location" preference and is off by default,
        // while the map's own my-location button is always hidden.
        googleMap.setMyLocationEnabled(PrefManager.with(this).getBoolean("enable_location", false));
        // A new Realm instance is needed because the one opened in onCreate has already been
        // closed by the time the map is ready.
        Realm realm = Realm.getDefaultInstance();
        CanopeoData canopeoData = realm.where(CanopeoData.class).equalTo("id", canopeoDataId).findFirst();

        // The LatLng is built before close(), because the record cannot be read once its Realm is
        // closed.
        LatLng loc = new LatLng(canopeoData.getLatitude(), canopeoData.getLongitude());
        realm.close();
        CameraUpdate cameraUpdate = CameraUpdateFactory.newLatLngZoom(loc, 13f);
        // Anchor (0, 1) pins the icon's bottom-left corner to the location, not its center.
        googleMap.addMarker(new MarkerOptions().anchor(0, 1)
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.ic_marker_red))
                .position(loc));
        googleMap.animateCamera(cameraUpdate);
    }

    /**
     * Builds and shares the annotated image. onPreExecute shows a blocking progress dialog,
     * doInBackground does the download, drawing and saving, and onPostExecute hides the dialog and
     * shows a toast when the result is null.
     */
    private class ShareTask extends AsyncTask<Void, Void, Boolean> {
        private ProgressDialog progressDialog;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(activityContext);
            progressDialog.setTitle(getResources().getString(R.string.preparing_images));
            // The dialog cannot be cancelled, so the user waits until onPostExecute dismisses it.
            progressDialog.setCancelable(false);
            progressDialog.setIndeterminate(true);
            progressDialog.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            ArrayList<Uri> uris = new ArrayList<>();
            Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
            try {
                // Picasso's get() downloads the image synchronously, which is why this step runs
                // in doInBackground.
                Bitmap picOriginal = Picasso.with(activityContext)
                        .load(CanopeoClient.STATIC_URL + "/" + pictureUrl).get();
                // ScaleToFit.CENTER scales the picture evenly to fit inside 2048x1152 and can also
                // make it larger. A 4000x3000 image is scaled by min(0.512, 0.384) = 0.384, giving
                // 1536x1152, and a 1024x576 image doubles to 2048x1152.
                Matrix m = new Matrix();
                m.setRectToRect(new RectF(0, 0, picOriginal.getWidth(),
                                picOriginal.getHeight()), new RectF(0, 0, 2048, 1152),
                        Matrix.ScaleToFit.CENTER);
                Bitmap resizedBitmap = Bitmap.createBitmap(picOriginal, 0, 0, picOriginal.getWidth(),
                        picOriginal.getHeight(), m, true);
                Bitmap icon = BitmapFactory.decodeResource(getApplicationContext().getResources(), R.drawable.logo_128);

                if (resizedBitmap != null) {
                    // Wide or square pictures get a 96px logo and 60px app-name text; pictures
                    // taller than they are wide get 72px and 45px.
                    int iconSize = 96;
                    int canopeoTextSize = 60;

                    Matrix mIcon = new Matrix();
                    if (resizedBitmap.getHeight() > resizedBitmap.getWidth()) {
                        iconSize = 72;
                        canopeoTextSize = 45;
                    }
                    // The logo is scaled into an iconSize square while keeping its proportions.
                    mIcon.setRectToRect(new RectF(0, 0, icon.getWidth(),
                            icon.getHeight()), new RectF(0, 0, iconSize, iconSize),
                            Matrix.ScaleToFit.CENTER);
                    icon = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(),
                            icon.getHeight(), mIcon, true);

                    String canopyCoverLabel = getString(R.string.canopy_cover) +  ": ";
                    String canopyCover = CustomUtils.getCanopyCoverString(canopyCoverValue);
                    String appName = getResources().getString(R.string.app_name);


                    // Extra canvas height in pixels, 50 for each wrapped caption line that gets
                    // closed.
                    int extra = 0;
                    Typeface tf = Typeface.create("Helvetica", Typeface.BOLD);
                    // This 40px bold black paint draws both the canopy cover row and the caption;
                    // its color changes in between.
                    Paint cp = new Paint();
                    cp.setTypeface(tf);
                    cp.setTextSize(40);
                    cp.setColor(Color.BLACK);

                    Rect captionBounds = new Rect();
                    // These bounds decide whether wrapping is needed. The wrap loop then
                    // overwrites them, and the height they hold afterwards sets the caption's
                    // vertical offset.
                    cp.getTextBounds(imageCaptionMessage, 0, imageCaptionMessage.length(), captionBounds);

                    // Wrap the caption into lines when it is wider than the picture
                    ArrayList<String> lines = new ArrayList<>();
                    // Splits on single spaces. Before each word, the line built so far is
                    // measured with that word; once it plus a 20px margin passes the picture
                    // width, the line is closed without the word and the canvas grows 50px, the
                    // step between drawn rows. A caption with no spaces stays on one line.
                    if (captionBounds.width() > resizedBitmap.getWidth()) {
                        String[] message = imageCaptionMessage.split(" ");
                        StringBuilder sb = new StringBuilder();
                        for (int counter = 0; counter < message.length; counter++) {
                            String next = sb + message[counter];
                            cp.getTextBounds(next, 0, next.length(), captionBounds);
                            if (sb.length() > 0 && captionBounds.width() + 20 > resizedBitmap.getWidth()) {
                                lines.add(sb.toString());
                                sb = new StringBuilder();
                                extra += 50;
                            }
                            sb.append(message[counter]).append(" ");
                        }
                        // The last partly filled line is always added. A single word that is too
                        // wide still ends up here, but extra stays 0, so it is drawn through the
                        // unwrapped branch below.
                        lines.add(sb.toString());
                    }

                    // The canvas adds 230px of width, 115px on each side, and 300 + extra px of
                    // height for the header, the cover row and the caption. For example, 1536x1152
                    // with one closed line gives 1766x1502. RGB_565 has no alpha, so the canvas is
                    // filled white first.
                    Bitmap b = Bitmap.createBitmap(resizedBitmap.getWidth() + 230, resizedBitmap.getHeight() + 300 + extra, Bitmap.Config.RGB_565);
                    Canvas c = new Canvas(b);
                    Paint r = new Paint();
                    r.setColor(Color.RED);
                    Paint w = new Paint();
                    w.setColor(Color.WHITE);
                    c.drawRect(0, 0, b.getWidth(), b.getHeight(), w);
                    // Because the canvas is exactly 230px wider than the picture, this always
                    // works out to 115.
                    float startPicX = (b.getWidth() - resizedBitmap.getWidth()) >> 1;
                    float startPicY = 130f;
                    // The canopy cover baseline sits 60px below the bottom of the picture; the
                    // picture itself starts 130px down, below the logo header.
                    float startCCY = startPicY + resizedBitmap.getHeight() + 60f;
                    c.drawBitmap(resizedBitmap, startPicX, startPicY, null);

                    Paint p = new Paint();
                    p.setColor(Color.BLACK);
                    p.setTypeface(tf);
                    p.setTextSize(canopeoTextSize);

                    Rect bounds = new Rect();
                    p.getTextBounds(appName, 0, appName.length(), bounds);

                    // The logo is placed at the top right, just left of the app name. It ends 45px
                    // before the text's width from the right edge, the text starts 30px before it,
                    // so there is a 15px gap, and the text ends 30px from the edge.
                    c.drawBitmap(icon, b.getWidth() - bounds.width() - 45 - iconSize, 20f, null);
                    // The app name's baseline is iconSize px down, near the logo's bottom edge,
                    // since the logo is drawn from y = 20.
                    c.drawText(appName, 0, appName.length(), b.getWidth() - bounds.width() - 30, iconSize, p);



                    c.drawText(canopyCoverLabel, 0, canopyCoverLabel.length(), startPicX, startCCY, cp);

                    // The value's color depends on the canopy cover value, and the value is drawn
                    // 20px past the measured width of the label.
                    cp.setColor(CustomUtils.getCanopyCoverColor(context, canopyCoverValue));
                    Rect labelBounds = new Rect();
                    cp.getTextBounds(canopyCoverLabel, 0, canopyCoverLabel.length(), labelBounds);
                    c.drawText(canopyCover, 0, canopyCover.length(), startPicX + labelBounds.width() + 20, startCCY, cp);

                    cp.setColor(Color.BLACK);


                    // Wrapped rows are used only when at least one line was closed. Otherwise the
                    // whole caption is drawn on one row, which also covers a single word that is
                    // too wide.
                    if (extra > 0){
                        for (int i = 0; i < lines.size(); i++)
                            c.drawText(lines.get(i), 0, lines.get(i).length(), startPicX, startCCY + captionBounds.height() + (50 * (i+1) ), cp);
                    }else
                        c.drawText(imageCaptionMessage, 0, imageCaptionMessage.length(), startPicX, startCCY + captionBounds.height() + 30, cp);

                    String picturePath = PictureUtils.saveBitmap(b, false);
                    uris.add(Uri.parse("file://" + picturePath));
                    shareIntent.setType("image/*");
                    shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
                    startActivity(shareIntent);
                }
                return true;
            }catch (Exception e){
                Log.d(LOG_TAG, String.valueOf(e.getMessage()));
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            // Only a null result counts as a failure and produces the error toast.
            if (aBoolean == null)
                Toast.makeText(activityContext, getResources().getString(R.string.error_saving_image), Toast.LENGTH_LONG).show();
        }
    }
}
