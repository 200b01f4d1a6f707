/*
 * Robolectric tests of DetailActivity for a record that is uploaded to the test server and then
 * stored in Realm. Each test opens the activity with the record's id and idles the main looper,
 * then checks the values panel, the picture, video and map tabs, video download and playback,
 * sharing, and the menu. Helpers read tab titles, view text and visibility, and find pager pages
 * by tag. The video is a file of seeded random bytes, so its download can be compared byte for
 * byte.
 */
package okstate.edu.canopeo;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.sprylab.android.widget.TextureVideoView;

import okstate.edu.canopeo.activities.DetailActivity;
import okstate.edu.canopeo.models.CanopeoDataRetrofit;

import java.io.File;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The detail screen of a record uploaded to the test server and stored as the sync stores it.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailActivityTest {

    @Before
    public void setUp() throws Exception {
        // Runs before each test, so the screen always opens signed in.
        Records.signedIn();
    }

    private static DetailActivity open(CanopeoDataRetrofit uploaded) {
        // The record is stored first, so the activity can find it by the id extra.
        Records.store(uploaded);
        Intent i = new Intent().putExtra("id", uploaded.getId());
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, i).setup().get();
        // Idling lets tabs, pages and loaded values appear before the assertions run.
        shadowOf(detail.getMainLooper()).idle();
        return detail;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static int visibility(View parent, int id) {
        return parent.findViewById(id).getVisibility();
    }

    private static ArrayList<String> tabs(Activity a) {
        TabLayout tabs = (TabLayout) a.findViewById(R.id.tabs);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(tabs.getTabAt(i).getText().toString());
        }
        return titles;
    }

    private static Fragment page(Activity a, int position) {
        // Pages are found under the tag "page:<pager id>:<position>", so these tests depend on the
        // pager adding its fragments under that tag.
        return a.getFragmentManager().findFragmentByTag("page:" + R.id.viewpager + ":" + position);
    }

    private static File video() throws Exception {
        byte[] bytes = new byte[20000];
        // The fixed seed gives the same 20000 bytes on every run; they are not a playable video,
        // only bytes whose download is checked.
        new Random(7).nextBytes(bytes);
        File f = File.createTempFile("plot", ".mp4");
        Files.write(f.toPath(), bytes);
        return f;
    }

    @Test
    public void valuesShowTheRecordsFields() throws Exception {
        DetailActivity detail = open(Records.upload("North", 75, 36.1, -97.1, null));

        View values = detail.findViewById(R.id.container);
        assertEquals("75.00%", text(values, R.id.canopy_cover));
        // Checks the exact text colour used for a 75% cover.
        assertEquals(0xFF2E7D32, ((TextView) values.findViewById(R.id.canopy_cover)).getCurrentTextColor());
        // Adjustments are shown as a decimal number, so 15 reads "15.0".
        assertEquals("15.0", text(values, R.id.adjustments));
        assertEquals("Apr 1, 2016", text(values, R.id.planting_date));
        // The upload date is the day the test runs, so only its form is checked: a three-letter
        // month, the day and a 20xx year.
        assertTrue(text(values, R.id.upload_date).matches("[A-Z][a-z]{2} \\d{1,2}, 20\\d\\d"));
        assertEquals("Field A", text(values, R.id.field));
        assertEquals("Wheat", text(values, R.id.vegetation_type));
        assertEquals("10 cm", text(values, R.id.vegetation_height));
        assertEquals("Duster", text(values, R.id.variety));
        assertEquals("No-till", text(values, R.id.tillage));
        assertEquals("North corner", text(values, R.id.notes));
        assertEquals("36.1", text(values, R.id.latitude));
        assertEquals("-97.1", text(values, R.id.longitude));
    }

    @Test
    public void picturesAreLoadedFromTheServerInTheirTabs() throws Exception {
        final DetailActivity detail = open(Records.upload("", 30, 36.1, -97.1, null));

        // A record without a video shows two picture tabs and a Location tab.
        assertEquals(Arrays.asList("Original Image", "Classified Image", "Location"), tabs(detail));
        // Both pictures load from the server in the background, so the test waits until each
        // ImageView has a drawable.
        Records.waitFor(() -> ((ImageView) page(detail, 0).getView().findViewById(R.id.loadImage)).getDrawable() != null
                && ((ImageView) page(detail, 1).getView().findViewById(R.id.loadImage)).getDrawable() != null);
        for (int p = 0; p < 2; p++) {
            View picture = page(detail, p).getView();
            Bitmap shown = ((BitmapDrawable) ((ImageView) picture.findViewById(R.id.loadImage)).getDrawable()).getBitmap();
            // The shown picture keeps a 4:3 shape, within 0.01.
            assertEquals(4f / 3f, shown.getWidth() / (float) shown.getHeight(), 0.01f);
            int top = shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 4);
            // Bits 8 to 15 of an ARGB colour hold its green channel, so the pixel a quarter of the
            // way down the middle must be clearly green.
            assertTrue(((top >> 8) & 0xFF) > 140);
            assertEquals(View.GONE, visibility(picture, R.id.progress_wheel));
            assertEquals(View.GONE, visibility(picture, R.id.canopyCoverLayout));
        }
    }

    @Test
    public void videoIsDownloadedIntoTheCacheWithProgressThenPlayed() throws Exception {
        File source = video();
        CanopeoDataRetrofit uploaded = Records.upload("", 30, 36.1, -97.1, source);
        final DetailActivity detail = open(uploaded);

        // A record with a video shows a Video tab in place of the two picture tabs, and the share
        // button is hidden.
        assertEquals(Arrays.asList("Video", "Location"), tabs(detail));
        assertEquals(View.GONE, detail.findViewById(R.id.share).getVisibility());
        final View page = page(detail, 0).getView();
        page.findViewById(R.id.play_button).performClick();
        final TextureVideoView player = (TextureVideoView) page.findViewById(R.id.video);
        // Playback can only start once the download has finished.
        Records.waitFor(() -> player.isPlaying());

        ProgressBar progress = (ProgressBar) page.findViewById(R.id.progress_bar);
        // Maximum and progress both equal the 20000-byte size, so the progress bar reports a
        // complete download.
        assertEquals(20000, progress.getMax());
        assertEquals(20000, progress.getProgress());
        // The cached copy is named after the server's video name and must match the source byte
        // for byte.
        File cached = new File(detail.getCacheDir(), uploaded.getVideo());
        assertArrayEquals(Files.readAllBytes(source.toPath()), Files.readAllBytes(cached.toPath()));
        assertEquals(View.VISIBLE, player.getVisibility());
        assertEquals(View.GONE, visibility(page, R.id.thumb_layout));
        assertEquals(View.GONE, visibility(page, R.id.loading_layout));
        // The player is shown turned by 90 degrees.
        assertEquals(90f, player.getRotation(), 0);
    }

    @Test
    public void leavingBeforeTheVideoDownloadsDoesNotCrash() throws Exception {
        DetailActivity detail = open(Records.upload("", 30, 36.1, -97.1, video()));
        final List<Runnable> downloads = new ArrayList<>();
        // Background tasks are queued here instead of running, so the download can be held back
        // until the page is gone.
        ShadowPausedAsyncTask.overrideExecutor(downloads::add);
        try {
            page(detail, 0).getView().findViewById(R.id.play_button).performClick();
            // The video page is removed while its download is still queued.
            detail.getFragmentManager().beginTransaction().remove(page(detail, 0)).commitNow();
            // Exactly one download must have been queued by the tap.
            assertEquals(1, downloads.size());
            // Running the download and then idling the looper lets its completion reach a page
            // that no longer exists; the test passes as long as nothing throws.
            downloads.get(0).run();
            shadowOf(detail.getMainLooper()).idle();
        } finally {
            // Resetting in finally gives later tests the normal executor even when this one fails.
            ShadowPausedAsyncTask.reset();
        }
    }

    @Test
    public void mapTabShowsTheMarkerOnlyForARecordWithLocation() throws Exception {
        DetailActivity located = open(Records.upload("", 30, 36.1, -97.1, null));
        final GoogleMap[] map = new GoogleMap[1];
        ((MapFragment) page(located, 2)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                map[0] = googleMap;
            }
        });
        shadowOf(located.getMainLooper()).idle();
        // A record with a location gets exactly one marker.
        assertEquals(1, map[0].getMarkers().size());
        Marker marker = map[0].getMarkers().get(0);
        assertEquals(new LatLng(36.1, -97.1), marker.getPosition());
        // A 30% cover uses the red marker, as on the main map.
        assertEquals(R.mipmap.ic_marker_red, marker.getIcon().getResourceId());
        assertEquals(new LatLng(36.1, -97.1), map[0].getCameraPosition().target);

        DetailActivity nowhere = open(Records.upload("", 30, 0, 0, null));
        // A record at 0, 0 has no Location tab, and its coordinate rows are hidden.
        assertEquals(Arrays.asList("Original Image", "Classified Image"), tabs(nowhere));
        View values = nowhere.findViewById(R.id.container);
        assertEquals(View.GONE, visibility(values, R.id.latitude_layout));
        assertEquals(View.GONE, visibility(values, R.id.longitude_layout));
    }

    @Test
    public void shareRendersThePictureWithTheCaptionAndSendsIt() throws Exception {
        final DetailActivity detail = open(Records.upload("", 75, 36.1, -97.1, null));

        detail.findViewById(R.id.share).performClick();
        // The share button must open a dialog with a caption field.
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((EditText) dialog.getCustomView().findViewById(R.id.image_caption)).setText(
                "Wheat at the north corner of field A, two weeks after the rain, before the cattle go back"
                        + " onto the pasture for the rest of the spring");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        final Intent[] sent = new Intent[1];
        // The lambda stores the started intent in the array, so the loop stops as soon as the
        // share intent appears.
        Records.waitFor(() -> (sent[0] = shadowOf(detail).getNextStartedActivity()) != null);

        assertNotNull(sent[0]);
        // The picture is sent with ACTION_SEND_MULTIPLE and one image in the stream list.
        assertEquals(Intent.ACTION_SEND_MULTIPLE, sent[0].getAction());
        ArrayList<Uri> images = sent[0].getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(1, images.size());
        byte[] jpeg = Files.readAllBytes(new File(images.get(0).getPath()).toPath());
        Bitmap shared = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // A 320x240 picture is scaled to 1536x1152 and framed by 230 px, and 300 px plus 50 px per
        // wrapped caption line.
        assertEquals(1766, shared.getWidth());
        // 1536 + 230 = 1766 wide; 1152 + 300 = 1452 high before the caption, and the long caption
        // adds one wrapped line of 50.
        assertEquals(1452 + 50, shared.getHeight());
    }

    @Test
    public void menuHidesAndShowsTheBottomPanelAndUpGoesBack() throws Exception {
        DetailActivity detail = open(Records.upload("", 30, 36.1, -97.1, video()));
        View pager = detail.findViewById(R.id.viewpager);
        TextureVideoView player = (TextureVideoView) page(detail, 0).getView().findViewById(R.id.video);

        // The first full-screen click hides the bottom panel, lets the pager fill the screen and
        // sets the video scale to 1.
        shadowOf(detail).clickMenuItem(R.id.full_screen);
        assertEquals(View.GONE, detail.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(1f, ((LinearLayout.LayoutParams) pager.getLayoutParams()).weight, 0);
        assertEquals(1f, player.getScaleX(), 0);
        // A second click restores the panel, the pager weight of 0.5 and the video scale of 1.4.
        shadowOf(detail).clickMenuItem(R.id.full_screen);
        assertEquals(View.VISIBLE, detail.findViewById(R.id.bottom_layout).getVisibility());
        assertEquals(0.5f, ((LinearLayout.LayoutParams) pager.getLayoutParams()).weight, 0);
        assertEquals(1.4f, player.getScaleX(), 0);

        shadowOf(detail).clickMenuItem(android.R.id.home);
        // The Up button finishes the activity.
        assertTrue(detail.isFinishing());
    }
}
