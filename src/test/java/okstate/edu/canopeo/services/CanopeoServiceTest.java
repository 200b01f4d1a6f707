/*
 * Drives the background upload the way the alarm does. The alarm receiver is fired, the service
 * intent it started is taken from the application's shadow and run, and the test waits until the
 * "is_uploading" preference turns false. Records are saved with small real JPEG files and the
 * upload flag set, so each sits in the upload queue. setUp starts the shared test server and
 * reports a connected Wi-Fi network. Each test signs in its own user, so the server's per-user
 * counts stay apart, then checks the queue, that count and, on success, the notification.
 */
package okstate.edu.canopeo.services;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowPowerManager;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.Screens;
import okstate.edu.canopeo.TestServer;
import okstate.edu.canopeo.data.CanopeoQueryManager;
import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.helpers.PrefManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The later upload service, started by its alarm, against the replacement server.
 */
@RunWith(RobolectricTestRunner.class)
public class CanopeoServiceTest {
    /**
     * Each test gets fresh image files, removed after it.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private CanopeoApp app;
    private CanopeoQueryManager qm;

    @Before
    public void setUp() {
        // Starting the server first sets canopeo.api.url to its address before the app is used.
        TestServer.get();
        app = CanopeoApp.instance();
        qm = app.queryManager();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network, so the service sees a connection; the no-connection test
        // replaces it with null.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /**
     * File names use the timestamp's digits, e.g. "2016-04-06 23:01:20" gives
     * IMG_20160406230120.jpg, so two records in one test never share a file.
     */
    private CanopeoData saved(String dateTime, String folder) throws Exception {
        File original = tmp.newFile("IMG_" + dateTime.replaceAll("\\D", "") + ".jpg");
        File processed = tmp.newFile("IMG_PROCESSED_" + dateTime.replaceAll("\\D", "") + ".jpg");
        // A 16x12 image with one coloured pixel, written as JPEG for both the original and the
        // processed file.
        BufferedImage image = new BufferedImage(16, 12, BufferedImage.TYPE_INT_RGB);
        image.setRGB(3, 3, 0x40a020);
        ImageIO.write(image, "jpg", original);
        ImageIO.write(image, "jpg", processed);
        // The cover 37.123456 has more decimals than the server keeps; the success test reads it
        // back as 37.12346.
        CanopeoData cp = new CanopeoData().setDateTime(dateTime).setProjectFolder(folder).setCanopyCover(37.123456)
                .setVegetationType("Wheat").setOriginalImage(original.getPath())
                .setProcessedImage(processed.getPath()).setUpload(true);
        assertTrue(qm.saveCanopeoData(cp));
        return cp;
    }

    /** Fires the alarm, runs the service it starts and waits (at most 10 s) for it to finish. */
    private void fireAlarm() throws Exception {
        // The receiver gets an empty intent; the service it started is taken from the shadow,
        // created and given one start command with start id 1.
        new CanopeoAlarm().onReceive(app, new Intent());
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(CanopeoService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(CanopeoService.class, started).create().startCommand(0, 1);
        // The default true counts an unwritten preference as still uploading, so the wait ends
        // only once the service has written false.
        Screens.until("upload finished", () -> !PrefManager.with(app).getBoolean("is_uploading", true));
    }

    /**
     * Reads the notification posted under NOTIFICATION_ID and joins its title and text with a
     * colon.
     */
    private String notificationText() {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(CanopeoService.NOTIFICATION_ID);
        return String.valueOf(n.extras.getCharSequence(Notification.EXTRA_TITLE)) + ":"
                + n.extras.getCharSequence(Notification.EXTRA_TEXT);
    }

    @Test
    public void alarmUploadsTheQueueAndEmptiesIt() throws Exception {
        TestServer.signIn("grower1", "secret12");
        saved("2016-04-06 23:01:20", "Plot A");
        // No folder given, as the submit screen leaves it when the folder is blank.
        saved("2016-04-07 08:00:00", null);
        // Both records are queued before the alarm, including the one without a folder.
        assertEquals(2, qm.getAllCanopeoData(true).size());

        fireAlarm();

        assertTrue(qm.getAllCanopeoData(true).isEmpty());
        assertEquals(2, TestServer.get().recordCount("grower1"));
        // Lists page 1 (10 per page) through the app's own API client, blocking for the first
        // result.
        List<CanopeoData> listed = app.api().getCanopeoData(1, 10).toBlocking().first().getResults();
        assertEquals(2, listed.size());
        assertEquals(37.12346, listed.get(0).getCanopyCover(), 0);
        assertTrue(listed.get(0).hasImage());
        assertEquals("Success: 2 images successfully uploaded.", notificationText());
        // Polled, because the wake lock may be released after the preference is cleared.
        Screens.until("wake lock released", () -> !ShadowPowerManager.getLatestWakeLock().isHeld());
    }

    @Test
    public void alarmWithoutConnectionKeepsTheRecordAndEndsTheUpload() throws Exception {
        TestServer.signIn("grower3", "secret12");
        saved("2016-06-01 10:00:00", "Plot C");
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network means no connection; fireAlarm still returns, so the service must
        // clear "is_uploading" even without uploading.
        shadowOf(cm).setActiveNetworkInfo(null);

        fireAlarm();

        assertEquals(1, qm.getAllCanopeoData(true).size());
        assertEquals(0, TestServer.get().recordCount("grower3"));
    }

    @Test
    public void failingUploadKeepsTheRecord() throws Exception {
        TestServer.signIn("grower2", "secret12");
        // Replaces the token from signIn with one the server does not know, so the upload is
        // refused and the record stays queued under its timestamp.
        PrefManager.with(app).save("token", "expired");
        saved("2016-05-01 10:00:00", "");

        fireAlarm();

        List<CanopeoData> queue = qm.getAllCanopeoData(true);
        assertEquals(1, queue.size());
        assertEquals("2016-05-01 10:00:00", queue.get(0).getDateTime());
        assertEquals(0, TestServer.get().recordCount("grower2"));
    }
}
