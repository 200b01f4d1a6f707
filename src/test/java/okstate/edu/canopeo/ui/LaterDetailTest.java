/*
 * Tests the detail screen opened with the "timestamp" extra of a record saved through the query
 * manager. The record's picture and video files are first posted to the test server as a real
 * multipart upload by a freshly signed-in user, so the screen loads them over HTTP. Tests cover
 * the value rows, the pictures and the map marker. They also cover the share flow that renders a
 * captioned picture, a video download with progress, leaving the screen mid-download and a reused
 * list row. View lookup and waiting come from LaterSubmitTest, and some tests write screenshots
 * under target/.
 */
package okstate.edu.canopeo.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sprylab.android.widget.TextureVideoView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Random;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.StartApp;
import okstate.edu.canopeo.TestServer;
import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.ui.detail.DetailActivity;
import okstate.edu.canopeo.ui.detail.SingleDayMapFragment;
import okstate.edu.canopeo.ui.viewholders.CanopeoDataViewHolder;

import static okstate.edu.canopeo.ui.LaterSubmitTest.all;
import static okstate.edu.canopeo.ui.LaterSubmitTest.find;
import static okstate.edu.canopeo.ui.LaterSubmitTest.paint;
import static okstate.edu.canopeo.ui.LaterSubmitTest.settle;
import static okstate.edu.canopeo.ui.LaterSubmitTest.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The later version's detail screen, started with the timestamp of a record saved in the provider
 * whose files are on the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterDetailTest {
    /**
     * Every saved record uses this timestamp, and start() opens the screen with it.
     */
    private static final String TIME = "2016-04-06 23:01:20";
    private Context app;
    private String token;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The server serves the whole run, so a name taken from System.nanoTime keeps each test's
        // records under a user of its own.
        token = TestServer.signIn("det" + System.nanoTime(), "secret");
    }

    /** Uploads the files as a record of the signed-in user; gives the server's file names. */
    private JsonObject upload(String type, String[] parts, byte[][] files) throws Exception {
        // The form always carries canopy_cover 40 plus one file part per name, named after the
        // part, e.g. "original_image.png"; the JSON reply maps each part name to the file name the
        // server stored, which the record then keeps.
        MultipartBuilder form = new MultipartBuilder().type(MultipartBuilder.FORM).addFormDataPart("canopy_cover", "40");
        for (int i = 0; i < parts.length; i++) {
            form.addFormDataPart(parts[i], parts[i] + "." + type, RequestBody.create(MediaType.parse("application/octet-stream"), files[i]));
        }
        Request request = new Request.Builder().url(TestServer.get().getApiUrl() + "/canopeo")
                .header("Authorization", "Token " + token).post(form.build()).build();
        // A blocking call on the test thread; the reply body is parsed as one JSON object.
        return new JsonParser().parse(new OkHttpClient().newCall(request).execute().body().string()).getAsJsonObject();
    }

    /**
     * A PNG of the given size, brown, with its first `green` columns painted green; png(200, 100,
     * 80) is green on 80 of 200 columns, and png(200, 100, 0) draws an empty rectangle, so it
     * stays all brown.
     */
    private static byte[] png(int width, int height, int green) {
        Bitmap b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(120, 80, 40));
        new Canvas(b).drawRect(0, 0, green, height, paint(Color.rgb(60, 120, 40)));
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * A record with no files or location; callers add those before saving.
     */
    private CanopeoData record() {
        CanopeoData d = new CanopeoData();
        d.setDateTime(TIME);
        d.setCanopyCover(40.0);
        d.setAdjustments(0.95);
        d.setPlantingDate("2016-03-14 00:00:00");
        d.setProjectFolder("North plots");
        d.setVegetationType("Wheat");
        d.setVegetationHeight("12.5 cm");
        d.setNotes("After rain");
        return d;
    }

    /**
     * setup() takes the activity through creation to the resumed, visible state, so its views are
     * laid out when the test starts.
     */
    private DetailActivity start() {
        Intent i = new Intent(app, DetailActivity.class).putExtra("timestamp", TIME);
        return Robolectric.buildActivity(DetailActivity.class, i).setup().get();
    }

    /** The label=value rows, each scrolled into view in turn. */
    private static List<String> rows(View root) {
        // The list binds only rows near its viewport, so each position is scrolled to and the
        // looper run for 50 ms before its holder is read; otherwise an off-screen row's holder can
        // be null.
        RecyclerView list = find(root, R.id.recycler_view, RecyclerView.class);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            list.scrollToPosition(i);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            View row = list.findViewHolderForAdapterPosition(i).itemView;
            rows.add(((TextView) row.findViewById(R.id.label)).getText() + "=" + ((TextView) row.findViewById(R.id.value)).getText());
        }
        return rows;
    }

    /** A record with its original and classified picture on the server, and a location. */
    private void savePictureRecord() throws Exception {
        // The original has an 80-column green strip and the processed picture none, so the two
        // pages differ.
        JsonObject files = upload("png", new String[]{"original_image", "processed_image"},
                new byte[][]{png(200, 100, 80), png(200, 100, 0)});
        CanopeoData d = record();
        d.setOriginalImage(files.get("original_image").getAsString());
        d.setProcessedImage(files.get("processed_image").getAsString());
        d.setLatitude(36.1156);
        d.setLongitude(-97.0584);
        assertTrue(CanopeoApp.instance().queryManager().saveCanopeoData(d));
    }

    @Test
    public void valuesAndPicturesOfARecordWithPictures() throws Exception {
        savePictureRecord();
        final DetailActivity a = start();
        final View root = a.getWindow().getDecorView();
        assertFalse(a.findViewById(R.id.share).isShown()); // the running version's round share button
        // The stored cover 40.0 is shown with two decimals and a percent sign.
        assertEquals("40.00%", find(root, R.id.canopy_cover, TextView.class).getText().toString());
        // Shows the formatting: "2016-03-14 00:00:00" becomes "Mar 14, 2016", the upload date
        // comes from TIME, and coordinates keep three decimals (36.1156 gives 36.116, -97.0584
        // gives -97.058).
        assertEquals("[Planting Date=Mar 14, 2016, Upload Date=Apr 6, 2016, Folder Name=North plots, "
                + "Latitude=36.116, Longitude=-97.058, Vegetation Type=Wheat, Vegetation Height=12.5 cm, "
                + "Adjustments=0.95, Notes=After rain]", rows(root).toString());
        // Both picture pages load their picture from the server.
        waitUntil(() -> pictures(root) == 2);
        // Runs the pending main-looper work so the screenshot shows the loaded pictures.
        settle(a);
        StartApp.Screen.write(a, new File("target/later-detail-picture.png"));
    }

    @Test
    public void mapPageShowsTheRecordsMarker() throws Exception {
        savePictureRecord();
        DetailActivity a = start();
        final GoogleMap[] map = new GoogleMap[1];
        // The map arrives through a callback; the one-element array lets the lambda hand it out,
        // and idling the main looper delivers it.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof SingleDayMapFragment) {
                ((SingleDayMapFragment) f).getMapAsync(m -> map[0] = m);
            }
        }
        ShadowLooper.idleMainLooper();
        assertEquals(1, map[0].getMarkers().size());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals(36.1156, marker.getPosition().latitude, 1e-9);
        assertEquals(-97.0584, marker.getPosition().longitude, 1e-9);
        // One marker at the stored coordinates, with the camera at zoom 13.
        assertEquals(13f, map[0].getCameraPosition().zoom, 0);
    }

    @Test
    public void shareRendersThePictureWithItsCaptionIntoTheSendIntent() throws Exception {
        savePictureRecord();
        DetailActivity a = start();
        // The share menu item opens a caption dialog; its positive button starts the render, and
        // the send intent is polled for because it is started later.
        shadowOf(a).clickMenuItem(R.id.share);
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.getCustomView().findViewById(R.id.image_caption)).setText("Wheat after the rain");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        Intent[] sent = new Intent[1];
        waitUntil(() -> (sent[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent[0].getAction());
        assertEquals("image/*", sent[0].getType());
        ArrayList<Uri> streams = sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, streams.size());
        // The 200x100 picture is fitted into 2048x1152, framed by 230 px more width, 300 more height.
        Bitmap shared = BitmapFactory.decodeFile(streams.get(0).getPath());
        // Fitting 200x100 into 2048x1152 scales by 10.24, giving 2048x1024 (1024 fits under 1152);
        // the frame then adds 230 and 300, giving 2278x1324.
        assertEquals(2048 + 230, shared.getWidth());
        assertEquals(1024 + 300, shared.getHeight());
        FileOutputStream out = new FileOutputStream("target/later-detail-shared.png");
        // 480x279 keeps about the shared picture's ratio (480 × 1324 / 2278 ≈ 279) for a small
        // copy under target/.
        Bitmap.createScaledBitmap(shared, 480, 279, true).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
    }

    @Test
    public void shareIsNotOfferedWithoutARecord() {
        DetailActivity a = start();
        shadowOf(a).clickMenuItem(R.id.share);
        // With no record saved under TIME, the share item opens no dialog.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    /** A record whose video is on the server; gives the file it is downloaded into. */
    private File saveVideoRecord(byte[] clip) throws Exception {
        // Fills the caller's array in place from seed 7, so the bytes are the same each run and
        // the caller can compare the download with them.
        new Random(7).nextBytes(clip);
        JsonObject files = upload("mp4", new String[]{"video"}, new byte[][]{clip});
        String video = files.get("video").getAsString();
        CanopeoData d = record().setVideo(video).setVideoRotation("0")
                .setOriginalImage(upload("png", new String[]{"original_image"}, new byte[][]{png(200, 100, 80)})
                        .get("original_image").getAsString());
        assertTrue(CanopeoApp.instance().queryManager().saveCanopeoData(d));
        // The test expects the download in the cache directory, under the file name the server
        // gave.
        return new File(app.getCacheDir(), video);
    }

    @Test
    public void videoDownloadsIntoTheCacheWithProgressThenPlays() throws Exception {
        byte[] clip = new byte[20000];
        File cached = saveVideoRecord(clip);
        // Robolectric's retriever decodes nothing, so a 3400 ms duration is registered for the
        // cached path that the player will open.
        ShadowMediaMetadataRetriever.addMetadata(cached.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3400");

        DetailActivity a = start();
        final View root = a.getWindow().getDecorView();
        final TextureVideoView player = find(root, R.id.video, TextureVideoView.class);
        // The player stays hidden until the play button is tapped.
        assertEquals(View.GONE, player.getVisibility());
        find(root, R.id.play_button, View.class).performClick();
        waitUntil(() -> player.isPlaying());
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(3400, player.getDuration());
        assertEquals(View.GONE, find(root, R.id.loading_layout, View.class).getVisibility());
        ProgressBar progress = find(root, R.id.progress_bar, ProgressBar.class);
        // Progress counts bytes: both its max and its final value equal the clip's 20000 bytes,
        // and the cached file must hold exactly the uploaded bytes.
        assertEquals(clip.length, progress.getMax());
        assertEquals(clip.length, progress.getProgress());
        assertTrue(Arrays.equals(clip, Files.readAllBytes(cached.toPath())));
        StartApp.Screen.write(a, new File("target/later-detail-video.png"));
    }

    @Test
    public void leavingTheScreenWhileTheVideoDownloads() throws Exception {
        saveVideoRecord(new byte[20000]);
        // The controller is kept so that pause, stop and destroy can run while the download is
        // still going.
        ActivityController<DetailActivity> c = Robolectric.buildActivity(DetailActivity.class,
                new Intent(app, DetailActivity.class).putExtra("timestamp", TIME)).setup();
        find(c.get().getWindow().getDecorView(), R.id.play_button, View.class).performClick();
        c.pause().stop().destroy();
        // What the download delivers after the screen is gone must not reach the views it had.
        Throwable[] crash = new Throwable[1];
        // Records any exception handed to this thread's handler; the finally removes the handler
        // again.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash[0] = e);
        try {
            // settle waits for the server to go quiet and runs posted work; the extra sleep and
            // idle also run what arrives after that.
            TestServer.settle();
            Thread.sleep(200);
            ShadowLooper.idleMainLooper();
        } finally {
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
        assertEquals(null, crash[0]);
    }

    @Test
    public void aRecycledRowShowsOnlyItsOwnPlantingDate() {
        // The row is inflated with no parent and bound directly, with a click handler that does
        // nothing.
        View row = LayoutInflater.from(app).inflate(R.layout.list_item_canopeo_data, null, false);
        CanopeoDataViewHolder holder = new CanopeoDataViewHolder(row, v -> { }, true);
        TextView date = (TextView) row.findViewById(R.id.canopy_date);
        holder.bind(record());
        assertEquals("Mar 14, 2016", date.getText().toString());
        // Rebinding with no planting date must clear the text rather than keep "Mar 14, 2016" from
        // the earlier bind.
        holder.bind(record().setPlantingDate(null));
        assertEquals("", date.getText().toString());
    }

    /**
     * Counts the loadImage views that already hold a drawable; the picture test waits for this to
     * reach 2.
     */
    private static int pictures(View root) {
        int n = 0;
        for (ImageView v : all(root, R.id.loadImage, ImageView.class)) {
            n += v.getDrawable() != null ? 1 : 0;
        }
        return n;
    }
}
