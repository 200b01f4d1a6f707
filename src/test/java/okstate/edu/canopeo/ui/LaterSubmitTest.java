/*
 * Robolectric tests that drive the submit screen, the camera screen and a standalone picture page
 * with generated inputs, then check the canopy cover they show, the saved slider preference and
 * the records the query manager stores. picture() draws a small PNG and video() registers a clip
 * and its frames with the shadow media classes. Classification finishes off the main thread, so
 * tests poll with waitUntil or waitFor, which idle the main looper between checks. settle then
 * advances the clock and draws a frame so pager pages have finished scrolling before views are
 * searched. setUp obtains the TestServer before each test, and tests that sign in use a nanoTime
 * suffix so each user name differs.
 */
package okstate.edu.canopeo.ui;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;
import android.location.LocationManager;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.afollestad.materialdialogs.MaterialDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.StartApp;
import okstate.edu.canopeo.TestServer;
import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.ui.camera.CameraActivity;
import okstate.edu.canopeo.ui.submit.SubmitActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The later version's camera and submit screens, started by their intents.
 */
@RunWith(RobolectricTestRunner.class)
public class LaterSubmitTest {
    /**
     * Application context from setUp, used for the files and cache directories, string resources
     * and system services.
     */
    private Context app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Called before every test for its effect only; the returned server is not kept.
        TestServer.get();
    }

    /** A PNG: a quarter green, a quarter yellowish green (canopy only up to ratio 0.9), half soil. */
    private File picture() throws Exception {
        // 200x100 pixels: soil fills everything, then columns 0-50 get the dark green and columns
        // 50-100 the yellowish green, each a quarter of the area. With ratio 0.95 both greens
        // count (50.00%), with 0.85 only the first does (25.00%), as the tests expect.
        Bitmap b = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.rgb(120, 80, 40));
        new Canvas(b).drawRect(0, 0, 50, 100, paint(Color.rgb(60, 120, 40)));
        new Canvas(b).drawRect(50, 0, 100, 100, paint(Color.rgb(90, 100, 40)));
        File f = new File(app.getFilesDir(), "plants.png");
        FileOutputStream out = new FileOutputStream(f);
        // PNG is lossless, so the three exact colours reach the classifier unchanged; JPEG would
        // blur the colour edges.
        b.compress(Bitmap.CompressFormat.PNG, 100, out);
        // Closed before returning so the whole file is on disk before an activity reads it.
        out.close();
        return f;
    }

    /** Idles the main looper until the condition holds (up to 10 s). */
    static void waitUntil(Callable<Boolean> done) throws Exception {
        // Wall-clock deadline, because idling the looper does not advance
        // System.currentTimeMillis.
        long end = System.currentTimeMillis() + 10000;
        boolean ok;
        // The condition is checked before every idle and its last result kept in ok, so the loop
        // stops at the first true or at the deadline, and the assertion fails only if it never
        // held.
        while (!(ok = done.call()) && System.currentTimeMillis() < end) {
            // Idling runs results that background work posted to the main thread; the sleep gives
            // that background work time to progress.
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(ok);
    }

    /** Waits until a TextView with the id shows the text. */
    static void waitFor(final View root, final int id, final String text) throws Exception {
        // Every matching TextView is tried, since pager pages can share an id and only one of them
        // may show the text; the match is exact, spaces included.
        waitUntil(() -> {
            for (TextView v : all(root, id, TextView.class)) {
                if (text.equals(v.getText().toString())) {
                    return true;
                }
            }
            return false;
        });
    }

    /** The views of the class with the id under root, in layout order. */
    static <T extends View> List<T> all(View root, int id, Class<T> type) {
        List<T> found = new ArrayList<>();
        // The root itself is tested first, then its children in order, so results come out in
        // depth-first pre-order.
        if (root.getId() == id && type.isInstance(root)) {
            found.add(type.cast(root));
        }
        // The instanceof check sits in the loop condition, so leaf views skip the loop and end the
        // recursion.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            found.addAll(all(((ViewGroup) root).getChildAt(i), id, type));
        }
        return found;
    }

    /**
     * First match in layout order, or null when none exists; tests use the null to assert that a
     * view is absent.
     */
    static <T extends View> T find(View root, int id, Class<T> type) {
        List<T> found = all(root, id, type);
        return found.isEmpty() ? null : found.get(0);
    }

    /** A tap on the seek bar where the given progress lies. */
    private static void tap(SeekBar bar, int progress) {
        // Maps progress onto the track between the paddings. For example width 300, 20 padding
        // each side, max 20 and progress 5 give 20 + 260 * 5 / 20 = 85.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                * progress / (float) bar.getMax();
        long t = SystemClock.uptimeMillis();
        // Down and up at the same point, 50 ms apart, form a tap; the release is what the picture
        // page reacts to by classifying again.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
    }

    /** Lets 2 s pass and draws a frame, which ends the pager's page scroll. */
    static void settle(Activity a) {
        // idleFor advances the clock 2 s and runs every delayed task that comes due, such as
        // scroll animation steps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View decor = a.getWindow().getDecorView();
        // Needs the decor already laid out with a nonzero size, because createBitmap rejects zero
        // dimensions.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
    }

    @Test
    public void picturePagesClassifyAndReclassifyWithTheSeekBar() throws Exception {
        // Only the picture path is passed, so the screen opens signed out on a still image.
        Intent i = new Intent(app, SubmitActivity.class).putExtra("picture", picture().getPath());
        // setup() runs create, start and resume, so the pager pages exist when this returns.
        SubmitActivity a = Robolectric.buildActivity(SubmitActivity.class, i).setup().get();
        View root = a.getWindow().getDecorView();
        // Signed out, the placeholder takes the Submit page.
        assertTrue(find(root, R.id.sign_in, View.class) != null);
        assertEquals(null, find(root, R.id.cards_layout, View.class));
        // Ratio 0.95 (saved progress 15): both greens are canopy.
        waitFor(root, R.id.canopy_cover, "50.00%");
        // Lets the pager finish before the capture below.
        settle(a);
        StartApp.Screen.write(a, new File("target/later-submit-picture.png"));
        // Progress 5 leaves only the dark green as canopy, which the next three checks confirm on
        // the cover text, the ratio label and the preference.
        tap(find(root, R.id.adjustments_slider, SeekBar.class), 5);
        waitFor(root, R.id.canopy_cover, "25.00%");
        waitFor(root, R.id.ratio_adjustments, " 0.85 ");
        // The slider position is persisted under "ratio" as the raw progress, not as the ratio.
        assertEquals(5, PrefManager.with(a).getInt("ratio", 0));
    }

    @Test
    public void commonPicturePageReclassifiesWhenItsSeekBarIsReleased() throws Exception {
        // Hosted alone in a plain Activity, without the submit screen around it.
        okstate.edu.canopeo.ui.common.FragmentPicture page = new okstate.edu.canopeo.ui.common.FragmentPicture();
        Bundle args = new Bundle();
        // The arguments carry the picture path and the isProcessed flag under the keys the page
        // reads.
        args.putBoolean("isProcessed", true);
        args.putString("picture", picture().getPath());
        page.setArguments(args);
        Activity a = Robolectric.buildActivity(Activity.class).setup().get();
        // commitNow attaches the page synchronously, so page.getView() is non-null for the tap
        // below.
        a.getFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle(a);
        tap(find(page.getView(), R.id.adjustments_slider, SeekBar.class), 5);
        waitFor(page.getView(), R.id.canopy_cover, "25.00%");
    }

    @Test
    public void submitCardsSaveTheRecordWithItsFieldsAndLocation() throws Exception {
        // A fresh signed-in user, so the submit page shows its cards instead of the sign-in
        // placeholder.
        TestServer.signIn("rec" + System.nanoTime(), "secret");
        // Permission plus an enabled GPS provider and a simulated fix give the record the
        // coordinates checked at the end.
        shadowOf((Application) app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(36.1156);
        here.setLongitude(-97.0584);
        here.setTime(System.currentTimeMillis());
        shadowOf(lm).simulateLocation(here);

        Intent i = new Intent(app, SubmitActivity.class).putExtra("picture", picture().getPath())
                .putExtra("take_photo", true);
        SubmitActivity a = Robolectric.buildActivity(SubmitActivity.class, i).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(root, R.id.canopy_cover, "50.00%");
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        // Settles the jump to the third page before its cards are searched.
        settle(a);
        assertFalse(a.findViewById(R.id.notes).isShown()); // the running version's Notes box

        // Folder: a new name typed after the add button.
        ViewGroup cards = find(root, R.id.cards_layout, ViewGroup.class);
        // The add button comes first; it provides the name field typed into next.
        find(cards, R.id.add, View.class).performClick();
        find(cards, R.id.name, EditText.class).setText("North plots");
        ((Spinner) cards.getChildAt(childWithTitle(cards, app.getString(R.string.vegetation_type))).findViewById(R.id.spinner)).setSelection(2);
        find(cards, R.id.value, EditText.class).setText("12.5");
        // The date button opens a DatePickerDialog, taken from ShadowDialog as the latest dialog.
        find(cards, R.id.dateBtn, View.class).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so index 2 is what the assertion below expects as
        // month 03.
        date.updateDate(2016, 2, 14);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle(a);

        // Editing: the notes card is removed, the tillage card added from the list dialog.
        shadowOf(a).clickMenuItem(R.id.edit_fields);
        cards.getChildAt(childWithTitle(cards, app.getString(R.string.notes))).findViewById(R.id.card_remove).performClick();
        // childWithTitle returning -1 shows the card left the layout, not just its view tree.
        assertEquals(-1, childWithTitle(cards, app.getString(R.string.notes)));
        find(root, R.id.fab_add_fields, View.class).performClick();
        // The add button opens a MaterialDialog listing the field cards that can be added.
        MaterialDialog list = (MaterialDialog) ShadowDialog.getLatestDialog();
        settle(a);
        ListView items = list.getListView();
        // The tillage entry is clicked through a fresh item view from the adapter, found by its
        // text.
        for (int n = 0; n < items.getAdapter().getCount(); n++) {
            if (app.getString(R.string.tillage).equals(String.valueOf(items.getAdapter().getItem(n)))) {
                items.performItemClick(items.getAdapter().getView(n, null, items), n, n);
            }
        }
        settle(a);
        ((Spinner) cards.getChildAt(childWithTitle(cards, app.getString(R.string.tillage))).findViewById(R.id.spinner)).setSelection(2);
        StartApp.Screen.write(a, new File("target/later-submit-cards.png"));

        // Sending saves the record and sets RESULT_OK.
        shadowOf(a).clickMenuItem(R.id.send);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        List<CanopeoData> saved = CanopeoApp.instance().queryManager().getAllCanopeoData(true);
        // Exactly one record, as the user was created fresh for this test.
        assertEquals(1, saved.size());
        // Read again by its date-time key to get the full stored record.
        CanopeoData r = CanopeoApp.instance().queryManager().getCanopeoData(saved.get(0).getDateTime());
        assertEquals("North plots", r.getProjectFolder());
        // Spinner position 2 in each spinner gives these stored values.
        assertEquals("Soybean", r.getVegetationType());
        assertEquals("No-till", r.getTillage());
        // The typed height is stored with its " cm" unit appended.
        assertEquals("12.5 cm", r.getVegetationHeight());
        assertTrue(r.getPlantingDate(), r.getPlantingDate().startsWith("2016-03-14"));
        // Null because the notes card was removed before sending.
        assertEquals(null, r.getNotes());
        assertEquals(50.0, r.getCanopyCover(), 1e-9);
        // 0.95 comes from the default saved progress of 15, as the cover was 50% with both greens.
        assertEquals(0.95, r.getAdjustments(), 1e-9);
        assertEquals(36.1156, r.getLatitude(), 1e-9);
        assertEquals(-97.0584, r.getLongitude(), 1e-9);
        // The original path is stored as given, while a processed image is written as a separate
        // file.
        assertEquals(picture().getPath(), r.getOriginalImage());
        assertTrue(new File(r.getProcessedImage()).isFile());
    }

    @Test
    public void signedOutFormEditsItsCards() throws Exception {
        // The external_request extra opens the form with no user signed in.
        Intent i = new Intent(app, SubmitActivity.class).putExtra("picture", picture().getPath())
                .putExtra("okstate.edu.external_request", true);
        SubmitActivity a = Robolectric.buildActivity(SubmitActivity.class, i).setup().get();
        View root = a.getWindow().getDecorView();
        waitFor(root, R.id.canopy_cover, "50.00%");
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(2, false);
        settle(a);
        ViewGroup cards = find(root, R.id.cards_layout, ViewGroup.class);
        View add = find(root, R.id.fab_add_fields, View.class);

        // Editing shows the add button and the remove icons; the date card's removes it.
        shadowOf(a).clickMenuItem(R.id.edit_fields);
        assertTrue(add.isShown());
        // The planting date card is removed in edit mode.
        cards.getChildAt(childWithTitle(cards, app.getString(R.string.planting_date))).findViewById(R.id.card_remove).performClick();
        assertEquals(-1, childWithTitle(cards, app.getString(R.string.planting_date)));
        // Signed out there is no field name card to offer, though it is hidden by default.
        add.performClick();
        // The add button's dialog lists the cards not currently shown.
        ListView items = ((MaterialDialog) ShadowDialog.getLatestDialog()).getListView();
        List<String> offered = new ArrayList<>();
        for (int n = 0; n < items.getAdapter().getCount(); n++) {
            offered.add(String.valueOf(items.getAdapter().getItem(n)));
        }
        // Sorted so the check does not depend on the dialog's order.
        Collections.sort(offered);
        // The removed planting date card is offered again next to tillage, and nothing else is
        // offered.
        assertEquals(Arrays.asList(app.getString(R.string.planting_date), app.getString(R.string.tillage)), offered);
        // A second edit_fields click leaves edit mode, hiding the add button again.
        shadowOf(a).clickMenuItem(R.id.edit_fields);
        assertFalse(add.isShown());
    }

    /** A 3.6 s video file; its frames every half second (0.5 s to 3.0 s, none at 3.5 s) have 10%, 20% ... 60% green. */
    private File video(String name) throws Exception {
        // The content is 4096 zero bytes; duration and frames come only from the shadows
        // registered below.
        File f = new File(app.getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(f);
        out.write(new byte[4096]);
        out.close();
        // Duration 3600 ms for the metadata retriever and the media player alike.
        ShadowMediaMetadataRetriever.addMetadata(f.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "3600");
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(f)), new ShadowMediaPlayer.MediaInfo(3600, 0));
        // Frame k sits at k * 500000 µs (0.5 s to 3.0 s) with 10 * k of 100 columns green, so
        // covers are 10% to 60% and their mean is 210 / 6 = 35%.
        for (int k = 1; k <= 6; k++) {
            Bitmap frame = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
            frame.eraseColor(Color.rgb(120, 80, 40));
            new Canvas(frame).drawRect(0, 0, 10 * k, 20, paint(Color.rgb(60, 120, 40)));
            ShadowMediaMetadataRetriever.addFrame(f.getPath(), k * 500000L, frame);
        }
        return f;
    }

    /**
     * Paint with only the fill colour set, for the drawRect calls.
     */
    static Paint paint(int color) {
        Paint p = new Paint();
        p.setColor(color);
        return p;
    }

    @Test
    public void cameraRecordsTheVideoAndReturnsIt() throws Exception {
        // The clip holds a short text so the returned file can be compared byte for byte.
        File source = new File(app.getFilesDir(), "clip.mp4");
        FileOutputStream out = new FileOutputStream(source);
        out.write("a short clip".getBytes("UTF-8"));
        out.close();
        // The camera.stub.video property names this clip; the result below must hold these same
        // bytes.
        System.setProperty("camera.stub.video", source.getPath());
        CameraActivity a = Robolectric.buildActivity(CameraActivity.class, new Intent(app, CameraActivity.class)).setup().get();
        // The first click starts recording; after 500 ms of clock the second click stops it.
        a.findViewById(R.id.btn_capture).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        a.findViewById(R.id.btn_capture).performClick();
        // The click debouncer of the binders lets clicks through again once the looper has run.
        ShadowLooper.idleMainLooper();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        // No rotation is reported, shown by 0 rather than the -1 default.
        assertEquals(0, result.getIntExtra("rotate_image", -1));
        File recorded = new File(result.getData().getPath());
        // The recording is expected in a CanopeoVideos folder, with the clip's contents.
        assertTrue(recorded.getPath(), recorded.getParent().endsWith("CanopeoVideos"));
        assertEquals("a short clip", new String(Files.readAllBytes(recorded.toPath()), "UTF-8"));
    }

    @Test
    public void videoFramesAreClassifiedListedAndSavedWithTheTotal() throws Exception {
        // Signed in, so the send menu saves a record.
        TestServer.signIn("vid" + System.nanoTime(), "secret");
        File clip = video("field.mp4");
        // The video arrives as a file Uri with a rotation of 0.
        Intent i = new Intent(app, SubmitActivity.class).putExtra("video", Uri.fromFile(clip)).putExtra("rotate_image", 0);
        SubmitActivity a = Robolectric.buildActivity(SubmitActivity.class, i).setup().get();
        View root = a.getWindow().getDecorView();
        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(0, false);
        // 35.00 is the mean of the six frame covers 10 to 60.
        waitFor(root, R.id.total_canopy_cover, "35.00");
        settle(a);
        RecyclerView list = find(root, R.id.recycler_view, RecyclerView.class);
        // One list row per frame, six in all.
        assertEquals(6, list.getAdapter().getItemCount());
        StartApp.Screen.write(a, new File("target/later-submit-video.png"));
        // Only laid-out rows are checked, each against its adapter position: position 2 must show
        // "30.00%".
        for (int k = 0; k < list.getChildCount(); k++) {
            TextView cover = (TextView) list.getChildAt(k).findViewById(R.id.canopy_cover);
            assertEquals(String.format("%d.00%%", 10 * (list.getChildAdapterPosition(list.getChildAt(k)) + 1)), cover.getText().toString());
        }

        ((ViewPager) a.findViewById(R.id.viewpager)).setCurrentItem(1, false);
        // Settles the move to the middle page before sending.
        settle(a);
        // A new user has no folders to pick: sent without one, it is stored as no folder ("").
        shadowOf(a).clickMenuItem(R.id.send);
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        // The record's time is taken right after the result's sensing date, with no work between.
        CanopeoData r = CanopeoApp.instance().queryManager().getCanopeoData(shadowOf(a).getResultIntent().getStringExtra("sensing_date"));
        // The video path and its rotation, stored as the string "0", are kept with the record.
        assertEquals(clip.getPath(), r.getVideo());
        assertEquals("0", r.getVideoRotation());
        assertEquals(35.0, r.getCanopyCover(), 1e-9);
        // Sent with no folder picked, the folder is stored as the empty string.
        assertEquals("", r.getProjectFolder());
        // A frame is saved as the original image and its processed image next to it.
        assertTrue(new File(r.getOriginalImage()).isFile());
        assertTrue(new File(r.getProcessedImage()).isFile());
    }

    @Test
    public void leavingTheScreenWhileTheVideoIsProcessed() throws Exception {
        // No user is signed in; only the screen's shutdown during processing is exercised.
        Intent i = new Intent(app, SubmitActivity.class).putExtra("video", Uri.fromFile(video("left.mp4"))).putExtra("rotate_image", 0);
        ActivityController<SubmitActivity> c = Robolectric.buildActivity(SubmitActivity.class, i).setup();
        // The user leaves once the first frame is cached, with its progress still queued.
        for (int n = 0; n < 500 && frames("IMG_") == 0; n++) {
            Thread.sleep(20);
        }
        // The activity goes through pause, stop and destroy while frames are still in work.
        c.pause().stop().destroy();
        // The frames go on being classified; what reaches the main thread finds the page gone.
        waitUntil(() -> frames("IMG_PROCESSED_") == 6);
        // The sleep and final idle deliver main-thread work posted late; the test passes if none
        // of it throws.
        Thread.sleep(200);
        ShadowLooper.idleMainLooper();
    }

    private int frames(String prefix) {
        // Counts cache files by name prefix; "IMG_" also matches "IMG_PROCESSED_" files.
        return app.getCacheDir().list((dir, name) -> name.startsWith(prefix)).length;
    }

    /**
     * Index of the first direct child whose card_title text equals the title, or -1; children
     * without a title view are skipped.
     */
    private static int childWithTitle(ViewGroup cards, String title) {
        for (int i = 0; i < cards.getChildCount(); i++) {
            TextView t = (TextView) cards.getChildAt(i).findViewById(R.id.card_title);
            if (t != null && title.equals(t.getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
