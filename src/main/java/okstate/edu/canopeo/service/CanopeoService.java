/*
 * A background IntentService that sends locally queued PostCanopeoData records to the API one at a
 * time and deletes each record once the server accepts it. onHandleIntent checks connectivity and
 * the Wi-Fi-only preference, calls uploadData, then releases the wake lock taken by the alarm that
 * started it. uploadData scales each record's two images, saves them to temporary files and sends
 * them with the record's fields through the blocking uploadCanopeoData call. Failures go to
 * handleError, which counts retries. onCreate and onDestroy set and clear is_uploading around the
 * service's life, and every notification shares one ID, so each replaces the last.
 */
package okstate.edu.canopeo.service;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.support.v4.app.NotificationCompat;
import android.util.Log;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmResults;
import io.realm.exceptions.RealmMigrationNeededException;

import java.io.File;
import java.io.IOException;

import okstate.edu.canopeo.MainActivity;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.models.CanopeoData;
import okstate.edu.canopeo.models.CanopeoDataRetrofit;
import okstate.edu.canopeo.models.CanopeoResultRetrofit;
import okstate.edu.canopeo.models.PostCanopeoData;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.utils.ModelUtils;
import okstate.edu.canopeo.helpers.NetworkUtils;
import okstate.edu.canopeo.helpers.PictureUtils;
import okstate.edu.canopeo.helpers.PrefManager;

import retrofit.RetrofitError;
import retrofit.mime.TypedFile;

public class CanopeoService extends IntentService {
    private static final String LOG_TAG = CanopeoService.class.getSimpleName();
    public static final int NOTIFICATION_ID = 337;

    private NotificationManager mNotificationManager;
    /**
     * Taken once in onCreate, so a later CanopeoClient.refreshClient does not reach this running
     * instance.
     */
    private CanopeoClient.CanopeoApi apiClient;

    public CanopeoService() {
        super(CanopeoService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (NetworkUtils.isConnectedFast(this)) {
            // With the Wi-Fi-only setting off, which is the default when it is unset, any fast
            // connection is enough; with it on, the device must also be on Wi-Fi. Without a fast
            // connection nothing is uploaded.
            if (!PrefManager.with(this).getBoolean(getString(R.string.upload_wifi_key), false)) {
                uploadData();
            } else {
                if (NetworkUtils.isConnectedWifi(this)) {
                    uploadData();
                }
            }
        }
        // Reached whether or not anything was uploaded, releasing the wake lock that
        // startWakefulService took in the receiver.
        CanopeoAlarm.completeWakefulIntent(intent);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Log.d(LOG_TAG, "Starting service...");
        // Marks an upload pass as running; onDestroy clears the flag, and ResetPreferenceService
        // also clears it as a fallback.
        PrefManager.with(this).save("is_uploading", true);
        apiClient = CanopeoClient.getApi(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(LOG_TAG, "Destroying service...");
        PrefManager.with(this).save("is_uploading", false);
    }

    public void uploadData() {
        Realm realm;
        try {
            // On a schema mismatch, the database named by a default RealmConfiguration is deleted
            // and the default instance is opened again; the finally block reopens it even if the
            // delete throws.
            realm = Realm.getDefaultInstance();
        } catch (RealmMigrationNeededException e) {
            try {
                Realm.deleteRealm(new RealmConfiguration.Builder(this).build());
            } finally {
                realm = Realm.getDefaultInstance();
            }
        }

        RealmResults<PostCanopeoData> results = realm.allObjects(PostCanopeoData.class);
        int counter = 0;
        int uploaded = 0;
        int size = results.size();

        // Walks the queue from the last record to the first, so removing the current record never
        // shifts the indices still to be visited. counter still counts upward, so 3 records give
        // "1 of 3", "2 of 3", "3 of 3".
        for (int i = results.size() - 1; i >= 0; i--) {
            // Set once handleError has run for this record, so the outer catch does not count the
            // same failure a second time.
            boolean errorHandled = false;
            PostCanopeoData rC = results.get(i);
            counter += 1;
            try {
                startOngoingNotification("Uploading image " + counter + " of " + size);
                CanopeoDataRetrofit c = ModelUtils.buildFromRealm(rC);

                Log.d(LOG_TAG, c.toString());

                // Stays null when the record has no video path; Retrofit then leaves the video
                // part out of the request.
                TypedFile videoFile = null;
                if (c.getVideo() != null && !c.getVideo().isEmpty()) {
                    File video = new File(c.getVideo());
                    videoFile = new TypedFile("video/mp4", video);
                }

                Bitmap o = BitmapFactory.decodeFile(c.getOriginalImage());
                Bitmap p = BitmapFactory.decodeFile(c.getProcessedImage());

                // A missing or undecodable image cannot be sent, so the record is deleted at once
                // without using up its retry count.
                if (o == null || p == null) {
                    realm.beginTransaction();
                    rC.removeFromRealm();
                    realm.commitTransaction();
                    continue;
                }

                boolean resized = false;

                // Scales only when the image is too big, judged by the original's shape, and gives
                // the processed image the same target size. Square images are capped at MAX_WIDTH
                // on both sides. Landscape images wider than MAX_WIDTH become MAX_WIDTH by
                // MAX_HEIGHT. Portrait images wider than MAX_HEIGHT become MAX_HEIGHT by
                // MAX_WIDTH, so the two limits swap for upright photos.
                if (o.getWidth() == o.getHeight()) {
                    if (o.getWidth() > PictureUtils.MAX_WIDTH) {
                        resized = true;
                        o = PictureUtils.getResizedBitmap(o, PictureUtils.MAX_WIDTH, PictureUtils.MAX_WIDTH);
                        p = PictureUtils.getResizedBitmap(p, PictureUtils.MAX_WIDTH, PictureUtils.MAX_WIDTH);
                    }
                } else if (o.getWidth() > o.getHeight()) {
                    if (o.getWidth() > PictureUtils.MAX_WIDTH) {
                        resized = true;
                        o = PictureUtils.getResizedBitmap(o, PictureUtils.MAX_WIDTH, PictureUtils.MAX_HEIGHT);
                        p = PictureUtils.getResizedBitmap(p, PictureUtils.MAX_WIDTH, PictureUtils.MAX_HEIGHT);
                    }
                } else {
                    if (o.getWidth() > PictureUtils.MAX_HEIGHT) {
                        resized = true;
                        o = PictureUtils.getResizedBitmap(o, PictureUtils.MAX_HEIGHT, PictureUtils.MAX_WIDTH);
                        p = PictureUtils.getResizedBitmap(p, PictureUtils.MAX_HEIGHT, PictureUtils.MAX_WIDTH);
                    }
                }

                // The original is written to a temporary file before the EXIF copy below, because
                // the copy needs that file's path.
                String op = PictureUtils.saveTempBitmap(o, false);

                // A resized image is written from a decoded Bitmap, so orientation, camera make
                // and model, timestamp and GPS position are copied from the source file. Each tag
                // is set only when present, and latitude and longitude only as a pair. Failures
                // here are printed, and the upload goes ahead without the metadata.
                if (resized) {
                    try {
                        ExifInterface oldExif = new ExifInterface(c.getOriginalImage());
                        String exifOrientation = oldExif.getAttribute(ExifInterface.TAG_ORIENTATION);
                        String exifDevice = oldExif.getAttribute(ExifInterface.TAG_MODEL);
                        String exifDeviceMake = oldExif.getAttribute(ExifInterface.TAG_MAKE);
                        String exifDate = oldExif.getAttribute(ExifInterface.TAG_DATETIME);
                        ExifInterface newExif = new ExifInterface(op);
                        if (exifOrientation != null) {
                            newExif.setAttribute(ExifInterface.TAG_ORIENTATION, exifOrientation);
                        }
                        if (exifDevice != null) {
                            newExif.setAttribute(ExifInterface.TAG_MODEL, exifDevice);
                        }
                        if (exifDate != null) {
                            newExif.setAttribute(ExifInterface.TAG_DATETIME, exifDate);
                        }
                        if (exifDeviceMake != null) {
                            newExif.setAttribute(ExifInterface.TAG_MAKE, exifDeviceMake);
                        }
                        String exifLat = oldExif.getAttribute(ExifInterface.TAG_GPS_LATITUDE);
                        String exifLong = oldExif.getAttribute(ExifInterface.TAG_GPS_LONGITUDE);
                        if (exifLat != null && exifLong != null) {
                            newExif.setAttribute(ExifInterface.TAG_GPS_LATITUDE, exifLat);
                            newExif.setAttribute(ExifInterface.TAG_GPS_LONGITUDE, exifLong);
                        }
                        newExif.saveAttributes();
                    } catch (NullPointerException ignored) {
                        ignored.printStackTrace();
                    } catch (IOException ignored) {
                        ignored.printStackTrace();
                    }
                }

                File originalFile = new File(op);
                File processedFile = new File(PictureUtils.saveTempBitmap(p, true));
                // Both bitmaps are freed once written to disk and before the network call, since
                // only the files are sent.
                o.recycle();
                p.recycle();

                TypedFile originalImage = new TypedFile("image/*", originalFile);
                TypedFile processedImage = new TypedFile("image/*", processedFile);

                try {
                    // Runs on the service's worker thread; a network or HTTP failure arrives as a
                    // RetrofitError, not as a return value.
                    CanopeoDataRetrofit returnData = apiClient.uploadCanopeoData(
                            Double.toString(CustomUtils.roundDouble(c.getCanopyCover(), 5)),
                            Double.toString(CustomUtils.roundDouble(c.getAdjustments(), 5)),
                            Double.toString(c.getLatitude()),
                            Double.toString(c.getLongitude()),
                            c.getPlantingDate(),
                            CanopeoClient.DEVICE,
                            c.getVegetationType(),
                            c.getVegetationHeight(),
                            c.getNotes(),
                            originalImage,
                            processedImage,
                            c.getProjectFolder(),
                            c.getFieldName(),
                            c.getVariety(),
                            c.getTillage(),
                            videoFile,
                            c.getVideoRotation()
                    );

                    // A reply without both image URLs is handled like an error through handleError
                    // instead of removing the record.
                    if (returnData.getOriginalImage() == null || returnData.getOriginalImage().isEmpty() ||
                            returnData.getProcessedImage() == null || returnData.getProcessedImage().isEmpty()) {
                        if (!errorHandled) {
                            errorHandled = true;
                            handleError(realm, rC);
                        }
                        continue;
                    }
                    // Only a confirmed upload removes the record and adds to the success count.
                    realm.beginTransaction();
                    rC.removeFromRealm();
                    realm.commitTransaction();
                    uploaded += 1;
                } catch (RetrofitError error) {
                    if (!errorHandled) {
                        errorHandled = true;
                        handleError(realm, rC);
                    }
                    error.printStackTrace();
                    if (error.getMessage() != null) {
                        Log.d(LOG_TAG, error.getMessage());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any other exception while preparing or sending this record also goes through
                // handleError, unless the Retrofit branch already did so.
                if (!errorHandled) {
                    handleError(realm, rC);
                }
            }
        }

        // Shown only when at least one record went up: 1 gives "1 image successfully uploaded",
        // and 2 gives "2 images".
        if (uploaded > 0) {
            sendNotification("Success.", uploaded + " image" + (uploaded > 1 ? "s" : "") + " successfully uploaded.");
        }

        realm.close();
    }

    /**
     * Opens its own transaction, so it must not be called while one is already open. A record
     * whose count is already 5 or more is deleted, and a second notice replaces the first;
     * otherwise its count rises by one, so a record at 4 becomes 5 and is kept for one more try.
     */
    public void handleError(Realm realm, PostCanopeoData rC) {
        realm.beginTransaction();
        sendNotification("Error uploading image.",
                "There was an error uploading your image. A new attempt will be made later today.");
        int numTries = rC.getNumTries();
        if (numTries >= 5) {
            sendNotification("Error uploading image.",
                    "An image was failed to upload 5 times. That upload will no longer be retried.");
            rC.removeFromRealm();
        } else {
            rC.setNumTries(numTries + 1);
        }
        realm.commitTransaction();
    }

    /**
     * Replaces the local CanopeoData rows with the server's list. The old rows are deleted and
     * committed first; then page 1 with size 10000 is fetched, and each result is converted and
     * stored in one transaction, from the last result to the first. Nothing is cleared when no
     * network is available.
     */
    public void updateData() {
        Realm realmAsync = Realm.getDefaultInstance();
        final RealmResults<CanopeoData> results = realmAsync.allObjects(CanopeoData.class);
        if (NetworkUtils.isNetworkAvailable(this)) {
            realmAsync.beginTransaction();
            results.clear();
            realmAsync.commitTransaction();
            try {
                CanopeoResultRetrofit retrofitResult = apiClient.getCanopeoData(1, 10000);

                realmAsync.beginTransaction();

                for (int i = retrofitResult.getResults().size() - 1; i >= 0; i--) {
                    CanopeoData c = ModelUtils.buildFromRetrofit(retrofitResult.getResults().get(i));
                    realmAsync.copyToRealm(c);
                }

                realmAsync.commitTransaction();
            } catch (RuntimeException ex) {
                ex.printStackTrace();
            }
        }
        realmAsync.close();
    }

    /**
     * Creates an ongoing notification.
     *
     * @param title The title of the notification
     */
    public void startOngoingNotification(String title) {
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), 0);

        // Ongoing, with an indeterminate progress bar, so the user cannot swipe it away; it stays
        // until another notification with the same ID replaces it.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.ic_stat_image)
                        .setContentTitle(title)
                        .setOngoing(true)
                        .setProgress(0, 1, true)
                        .setColor(getResources().getColor(R.color.primary));

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }

    /**
     * Creates a one-time notification, used for results of uploading.
     *
     * @param title The title of the notification
     * @param msg   The text content of the notification
     */
    public void sendNotification(String title, String msg) {
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
                new Intent(this, MainActivity.class), 0);

        // Dismissed when tapped, which opens MainActivity; the big-text style shows the full
        // message when the notification is expanded.
        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.ic_stat_image)
                        .setContentTitle(title)
                        .setColor(getResources().getColor(R.color.primary))
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                        .setOnlyAlertOnce(true)
                        .setAutoCancel(true)
                        .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
