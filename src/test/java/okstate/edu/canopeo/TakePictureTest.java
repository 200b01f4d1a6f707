/*
 * Drives the app's path from capture to upload in Robolectric. Most tests start on MainActivity,
 * return a result as the camera, gallery or video recorder would, work SubmitActivity's pages, and
 * check the PostCanopeoData record it stores in Realm. Other tests queue such records directly and
 * run the upload service from its alarm, checking the test server, the notifications and the image
 * downloaded back. setUp empties Realm and marks the first run done before the client is rebuilt.
 * The static helpers make solid-colour images, find pages and texts, and poll the main looper
 * until work finishes.
 */
package okstate.edu.canopeo;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Fragment;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import io.realm.Realm;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;
import java.util.concurrent.Callable;

import okstate.edu.canopeo.activities.SubmitActivity;
import okstate.edu.canopeo.camera.CameraActivity;
import okstate.edu.canopeo.fragments.FragmentDummy;
import okstate.edu.canopeo.fragments.FragmentPicture;
import okstate.edu.canopeo.fragments.FragmentProcessVideo;
import okstate.edu.canopeo.models.CanopeoDataRetrofit;
import okstate.edu.canopeo.models.PostCanopeoData;
import okstate.edu.canopeo.models.ProcessedVideoData;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.service.BootReceiver;
import okstate.edu.canopeo.service.CanopeoService;
import okstate.edu.canopeo.service.ResetPreferenceService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * From the Take Picture page a picture or a video is classified, submitted and uploaded.
 */
@RunWith(RobolectricTestRunner.class)
public class TakePictureTest {
    /**
     * GREEN and SOIL are the canopy and bare-ground colours in every test. YELLOWISH is the
     * borderline one, and whether it counts depends on the slider.
     */
    static final int GREEN = Color.rgb(60, 160, 40), YELLOWISH = Color.rgb(110, 120, 40), SOIL = Color.rgb(150, 110, 80);
    Context app;

    /**
     * One server is shared by the whole class, and each test signs in its own user.
     */
    @BeforeClass
    public static void server() {
        TestServer.get();
    }

    @Before
    public void setUp() {
        // Each test starts with an empty local store, so index 0 of a query is the record that
        // test made.
        Realm.deleteRealm(Realm.getDefaultInstance().getConfiguration());
        app = RuntimeEnvironment.getApplication();
        // first_time false keeps MainActivity from opening the first-run agreement dialog over the
        // screens these tests click through. commit() writes the value synchronously, before the
        // client is rebuilt.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("first_time", false).commit();
        CanopeoClient.refreshClient(app); // its token comes from this test's preferences
    }

    @Test
    public void pictureIsClassifiedAdjustedAndSubmitted() throws Exception {
        TestServer.signIn("pia", "secret12");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.take_photo).performClick();
        // Taking a photo goes out as an image-capture intent for result. The test plays the camera
        // app: it writes the file at the intent's EXTRA_OUTPUT uri and returns RESULT_OK.
        ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // The camera app writes a 100x100 picture: 30 columns green, 20 yellowish green, 50 soil.
        Bitmap picture = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 100; x++)
            for (int y = 0; y < 100; y++)
                picture.setPixel(x, y, x < 30 ? GREEN : x < 50 ? YELLOWISH : SOIL);
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        write(picture, Bitmap.CompressFormat.PNG, new File(output.getPath()));
        shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());

        // MainActivity answers the result by starting SubmitActivity, which is built here from
        // that started intent.
        SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ShadowDialog.getLatestDialog().dismiss(); // the picture holds no location
        View classified = classifiedPage(submit);
        // Read from the processed page: at the default ratio, columns 0 to 49 count, so 50 of 100
        // columns gives 50.00%.
        TextView cover = (TextView) classified.findViewById(R.id.canopy_cover);
        assertEquals("50.00%", cover.getText().toString()); // ratio 0.95 takes both greens
        // Dragging the slider to 5 gives ratio 0.85, which leaves the yellowish green out.
        SeekBar bar = (SeekBar) classified.findViewById(R.id.adjustments_slider);
        // Touch position for progress 5: the left padding plus 5/getMax() of the track width
        // between the paddings. A down and an up at the same x, 50 ms apart, make the bar jump
        // there as a tap would, and the progress check confirms the arithmetic.
        float x = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * 5f / bar.getMax();
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, bar.getHeight() / 2f, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, bar.getHeight() / 2f, 0));
        assertEquals(5, bar.getProgress());
        // At 0.85 only the 30 GREEN columns count, so 30 of 100 gives 30.00%.
        assertEquals("30.00%", cover.getText().toString());

        submit.findViewById(R.id.btnDate).performClick();
        ShadowLooper.idleMainLooper();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so month 2 is March and the record stores 2016-03-14.
        picker.updateDate(2016, 2, 14);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        submit.findViewById(R.id.add_folder).performClick();
        ((TextView) submit.findViewById(R.id.folder_name_text)).setText("North plot");
        submit.findViewById(R.id.add_field).performClick();
        ((TextView) submit.findViewById(R.id.field_name_text)).setText("Field 7");
        ((TextView) submit.findViewById(R.id.vegetation_height)).setText("12");
        ((TextView) submit.findViewById(R.id.notes)).setText("after rain");
        submit.findViewById(R.id.btnSubmit).performClick();

        // Submitting starts MainActivity again and finishes the submit screen.
        Intent back = shadowOf(submit).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
        assertTrue(submit.isFinishing());
        PostCanopeoData p = Realm.getDefaultInstance().allObjects(PostCanopeoData.class).get(0);
        // The stored cover is the number behind the 30.00% text, and the adjustment is the ratio
        // 0.85, not the slider position 5.
        assertEquals(30.0, p.getCanopyCover(), 1e-9);
        assertEquals(0.85, p.getAdjustments(), 1e-9);
        assertEquals("2016-03-14", p.getPlantingDate());
        assertEquals("North plot", p.getProjectFolder());
        assertEquals("Field 7", p.getFieldName());
        // Height is stored as text with its unit: "12" becomes "12 cm".
        assertEquals("12 cm", p.getVegetationHeight());
        assertEquals("after rain", p.getNotes());
        // The original is the camera's output path, while the processed image is a separate file
        // that must exist.
        assertEquals(output.getPath(), p.getOriginalImage());
        assertTrue(new File(p.getProcessedImage()).isFile());
    }

    @Test
    public void galleryPictureSignedOutGetsTheSignInPageForSubmit() throws Exception {
        // A 40x30 all-GREEN JPEG classifies as 100.00%. Signed out, a FragmentDummy is among the
        // submit screen's fragments; this is the page the test name calls the sign-in page.
        SubmitActivity submit = submitFromGallery(jpeg(app, "picked.jpg", 40, 30, GREEN));
        assertEquals("100.00%", ((TextView) classifiedPage(submit).findViewById(R.id.canopy_cover)).getText().toString());
        assertTrue(submit.getFragmentManager().getFragments().stream().anyMatch(f -> f instanceof FragmentDummy));
    }

    @Test
    public void submitPageComesBackAfterTheOriginalImageTabAndSends() throws Exception {
        TestServer.signIn("tab", "secret12");
        SubmitActivity submit = submitFromGallery(jpeg(app, "tab.jpg", 40, 30, GREEN));
        android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) submit.findViewById(R.id.viewpager);
        // Passing false for smoothScroll switches pages at once, so no scroll animation has to
        // run. Position 2 is Submit and 0 is Original Image.
        pager.setCurrentItem(2, false); // Submit
        ((TextView) submit.findViewById(R.id.notes)).setText("second visit");
        pager.setCurrentItem(0, false); // Original Image
        // picturePage with false finds the unprocessed picture page, which must be the one on
        // screen.
        assertTrue(picturePage(submit, false).isShown());
        pager.setCurrentItem(2, false);
        assertTrue(submit.findViewById(R.id.btnSubmit).isShown());
        // The toolbar's send item stores the record, and the stored notes show the typed text
        // survived leaving the Submit page and coming back.
        shadowOf(submit).clickMenuItem(R.id.send);
        assertEquals("second visit", Realm.getDefaultInstance().allObjects(PostCanopeoData.class).get(0).getNotes());
    }

    @Test
    public void videoIsRecordedProcessedAndSubmitted() throws Exception {
        TestServer.signIn("vic", "secret12");
        File video = new File(app.getFilesDir(), "field.mp4");
        // An eight-byte file is written, and its path is put in the camera.stub.video property
        // before CameraActivity is built.
        Files.write(video.toPath(), new byte[]{0, 0, 0, 24, 'f', 't', 'y', 'p'});
        System.setProperty("camera.stub.video", video.getPath());
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.record_video).performClick();
        ShadowActivity.IntentForResult record = shadowOf(main).getNextStartedActivityForResult();
        // The recorder is CameraActivity started for result. It is built from that intent, its
        // capture button is clicked twice with the looper idled in between, and it then finishes
        // with a result whose data is the recorded file.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, record.intent).setup().get();
        camera.findViewById(R.id.btn_capture).performClick(); // start
        ShadowLooper.idleMainLooper();
        camera.findViewById(R.id.btn_capture).performClick(); // stop
        assertTrue(camera.isFinishing());
        Intent result = shadowOf(camera).getResultIntent();
        // The recorded file gets a 2.5 s length and a frame at each half second but the last (2 s):
        // green, soil, green.
        String recorded = result.getData().getPath();
        // The media length is in milliseconds, 2500; the retriever's frame times are in
        // microseconds: 500000 = 0.5 s, 1000000 = 1 s and 1500000 = 1.5 s.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, result.getData()), new ShadowMediaPlayer.MediaInfo(2500, 0));
        ShadowMediaMetadataRetriever.addFrame(recorded, 500000, filled(20, 20, GREEN));
        ShadowMediaMetadataRetriever.addFrame(recorded, 1000000, filled(20, 20, SOIL));
        ShadowMediaMetadataRetriever.addFrame(recorded, 1500000, filled(20, 20, GREEN));
        // The summary of an earlier video that was not submitted.
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(new ProcessedVideoData("old.jpg", "old_p.jpg", 10));
        realm.commitTransaction();
        shadowOf(main).receiveResult(record.intent, Activity.RESULT_OK, result);

        final SubmitActivity submit = Robolectric.buildActivity(SubmitActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Processing is done when the loading layout is GONE. waitFor polls for this for up to 10
        // s instead of relying on a single looper idle.
        waitFor(() -> submit.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        // The total card first, then one card per frame.
        android.widget.ListView cards = (android.widget.ListView) submit.findViewById(R.id.card_list);
        // Four cards are one total plus three frames. The total is 2 green frames out of 3, giving
        // 66.67%, and card 2 is the SOIL frame at 1 s, showing 0.00%.
        assertEquals(4, cards.getAdapter().getCount());
        assertTrue(hasText(cards.getChildAt(0), "66.67%"));
        assertTrue(hasText(cards.getChildAt(2), "0.00%"));
        // The page's view is created again: its frames are kept, not sampled again.
        Fragment page = submit.getFragmentManager().getFragments().stream().filter(f -> f instanceof FragmentProcessVideo).findFirst().get();
        // With commitNow, detaching and then attaching happen synchronously: the page's view is
        // destroyed and built again, while the fragment instance is kept.
        submit.getFragmentManager().beginTransaction().detach(page).commitNow();
        submit.getFragmentManager().beginTransaction().attach(page).commitNow();
        waitFor(() -> submit.findViewById(R.id.loading_layout).getVisibility() == View.GONE);
        assertTrue(hasText(submit.findViewById(R.id.card_list), "66.67%"));
        // Only one ProcessedVideoData is left, although one from the earlier video was saved
        // before processing and the page's view was built twice.
        assertEquals(1, Realm.getDefaultInstance().allObjects(ProcessedVideoData.class).size());
        submit.findViewById(R.id.btnSubmit).performClick();

        PostCanopeoData p = Realm.getDefaultInstance().allObjects(PostCanopeoData.class).get(0);
        // The stored cover is unrounded: the mean of 100, 0 and 100 is 200 / 3 = 66.666..., which
        // the card shows as 66.67%.
        assertEquals(200.0 / 3, p.getCanopyCover(), 1e-9);
        assertEquals(recorded, p.getVideo());
        assertTrue(new File(p.getProcessedImage()).isFile());
    }

    @Test
    public void queuedRecordIsUploadedResizedWithItsExifAndListed() throws Exception {
        TestServer.signIn("uma", "secret12");
        // The original is 1600x1200 and gets an EXIF Make tag. The processed file is plain white,
        // so only the original's size and tag are checked after upload.
        String original = jpeg(app, "o.jpg", 1600, 1200, GREEN);
        ExifInterface exif = new ExifInterface(original);
        exif.setAttribute(ExifInterface.TAG_MAKE, "FieldCam");
        exif.saveAttributes();
        // Saved straight into Realm with 0 tries, skipping the submit screen.
        queue(original, jpeg(app, "p.jpg", 1600, 1200, Color.WHITE), 42.5, "Plot A", 0);

        // After one run the queue is empty, the server holds one record for the user, and the
        // newest notification is titled "Success.".
        runUploadService(app, ConnectivityManager.TYPE_WIFI);
        assertEquals(0, Realm.getDefaultInstance().allObjects(PostCanopeoData.class).size());
        assertEquals(1, TestServer.get().recordCount("uma"));
        List<Notification> notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Success.", notes.get(notes.size() - 1).extras.getString(Notification.EXTRA_TITLE));
        CanopeoDataRetrofit stored = CanopeoClient.getApi(app).getCanopeoData(1, 10).getResults().get(0);
        assertEquals(42.5, stored.getCanopyCover(), 1e-9);
        File got = new File(app.getFilesDir(), "got.jpg");
        // Downloads the stored original from the static URL. It comes back at 1440x1080, which is
        // 0.9 of each side of 1600x1200, and it keeps its Make tag.
        InputStream in = new URL(CanopeoClient.STATIC_URL + "/" + stored.getOriginalImage()).openStream();
        Files.copy(in, got.toPath());
        in.close();
        Bitmap uploaded = BitmapFactory.decodeFile(got.getPath());
        assertEquals(1440, uploaded.getWidth());
        assertEquals(1080, uploaded.getHeight());
        assertEquals("FieldCam", new ExifInterface(got.getPath()).getAttribute(ExifInterface.TAG_MAKE));

        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The local queue is empty by now, so "Plot A" on the main screen must come from the
        // server's records; waitFor gives that listing time to appear.
        waitFor(() -> hasText(main.getWindow().getDecorView(), "Plot A"));
    }

    @Test
    public void failedUploadIsCountedAndTheSixthFailureDropsIt() throws Exception {
        TestServer.signIn("ned", "secret12");
        // After sign-in the stored token is overwritten with "revoked". In this run no upload
        // reaches the server, as recordCount 0 shows.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("token", "revoked").commit();
        String original = jpeg(app, "o.jpg", 40, 30, GREEN);
        // Both records share one file, with tries starting at 0 and 5. After one failing run the
        // first is kept with 1 try, and the second, failing for the sixth time, is removed from
        // the queue.
        queue(original, original, 10, "first try", 0);
        queue(original, original, 20, "five tries", 5);

        runUploadService(app, ConnectivityManager.TYPE_WIFI);
        List<PostCanopeoData> left = Realm.getDefaultInstance().allObjects(PostCanopeoData.class);
        assertEquals(1, left.size());
        assertEquals("first try", left.get(0).getProjectFolder());
        assertEquals(1, left.get(0).getNumTries());
        assertEquals(0, TestServer.get().recordCount("ned"));
        List<Notification> notes = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        assertEquals("Error uploading image.", notes.get(notes.size() - 1).extras.getString(Notification.EXTRA_TITLE));
    }

    @Test
    public void bootSetsTheAlarmsAndTheResetAlarmClearsTheUploadFlag() throws Exception {
        // The flag starts set, so the final wait shows that the reset service cleared it.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("is_uploading", true).commit();
        new BootReceiver().onReceive(app, new Intent(Intent.ACTION_BOOT_COMPLETED));
        List<ShadowAlarmManager.ScheduledAlarm> alarms = shadowOf((android.app.AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
        assertEquals(2, alarms.size());
        for (ShadowAlarmManager.ScheduledAlarm alarm : alarms)
            alarm.operation.send();
        ShadowLooper.idleMainLooper();
        Intent reset = null;
        for (Intent i; (i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null; )
            if (i.getComponent().getClassName().equals(ResetPreferenceService.class.getName()))
                reset = i;
        // Runs that service with no flags and start id 1. The flag is polled for afterwards, since
        // startCommand returning does not mean it has been cleared.
        Robolectric.buildService(ResetPreferenceService.class, reset).create().startCommand(0, 1);
        waitFor(() -> !PreferenceManager.getDefaultSharedPreferences(app).getBoolean("is_uploading", true));
    }

    /** Picks the file from the gallery on the main screen and opens the submit screen it starts. */
    static SubmitActivity submitFromGallery(String picked) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.load_photo).performClick();
        ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, gallery.intent.getAction());
        // The picked file comes back as a file uri. MainActivity passes its path on as the
        // "picture" extra, which is checked before SubmitActivity is built from that intent.
        shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new File(picked))));
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(picked, intent.getStringExtra("picture"));
        return Robolectric.buildActivity(SubmitActivity.class, intent).setup().get();
    }

    /** The upload alarm fires on a network of that type and the service it starts runs to its end. */
    static void runUploadService(Context app, int networkType) throws Exception {
        // Before the alarm fires, the active network is set to a connected, available network of
        // the given type with an LTE subtype.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, networkType,
                        TelephonyManager.NETWORK_TYPE_LTE, true, NetworkInfo.State.CONNECTED));
        // CanopeoAlarm's receiver starts CanopeoService. Its intent is taken from the
        // application's started services and run by hand with no flags and start id 1.
        new okstate.edu.canopeo.service.CanopeoAlarm().onReceive(app, new Intent());
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        final ServiceController<CanopeoService> service = Robolectric.buildService(CanopeoService.class, start).create().startCommand(0, 1);
        // The run ends when the service stops itself, after which it is destroyed. A run that
        // never stops fails through waitFor's 10 s limit.
        waitFor(() -> shadowOf(service.get()).isStoppedBySelf());
        service.destroy();
    }

    static void queue(String original, String processed, double cover, String folder, int tries) {
        // Builds an unmanaged record with the given cover, files, folder and try count.
        // copyToRealm stores a managed copy inside a transaction.
        PostCanopeoData p = new PostCanopeoData();
        p.setCanopyCover(cover);
        p.setOriginalImage(original);
        p.setProcessedImage(processed);
        p.setProjectFolder(folder);
        p.setNumTries(tries);
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        realm.copyToRealm(p);
        realm.commitTransaction();
    }

    static String jpeg(Context app, String name, int width, int height, int color) throws Exception {
        // Writes a solid-colour JPEG at quality 100 into the app's files directory and returns its
        // path, used in records and intents.
        File file = new File(app.getFilesDir(), name);
        write(filled(width, height, color), Bitmap.CompressFormat.JPEG, file);
        return file.getPath();
    }

    static void write(Bitmap bitmap, Bitmap.CompressFormat format, File file) throws Exception {
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(format, 100, out);
        out.close();
    }

    static Bitmap filled(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel with the one colour, so classification sees that colour
        // alone.
        bitmap.eraseColor(color);
        return bitmap;
    }

    static View classifiedPage(Activity activity) {
        return picturePage(activity, true);
    }

    /**
     * Returns the view of the FragmentPicture whose "process" argument matches: true is the
     * classified page and false the original image. It fails with an AssertionError if no such
     * page is attached.
     */
    static View picturePage(Activity activity, boolean processed) {
        for (Fragment f : activity.getFragmentManager().getFragments())
            if (f instanceof FragmentPicture && f.getArguments().getBoolean("process") == processed)
                return f.getView();
        throw new AssertionError("no such picture page");
    }

    /**
     * A depth-first search for a TextView whose whole text equals the string. Unlike StartApp's
     * printer, it does not skip hidden views.
     */
    static boolean hasText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text))
            return true;
        if (view instanceof android.view.ViewGroup)
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++)
                if (hasText(((android.view.ViewGroup) view).getChildAt(i), text))
                    return true;
        return false;
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    static void waitFor(Callable<Boolean> condition) throws Exception {
        // 100 rounds of idling, checking and sleeping 100 ms give the 10 s limit. The condition is
        // checked right after each idle, so work the looper just ran counts at once.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper();
            if (condition.call())
                return;
            Thread.sleep(100);
        }
        // Reached only after every round has failed, where the assertion always fails with "timed
        // out".
        assertFalse("timed out", true);
    }
}
