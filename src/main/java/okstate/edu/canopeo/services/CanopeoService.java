/*
 * Uploads locally stored Canopeo records from a background IntentService started by the alarm.
 * onCreate sets the "is_uploading" flag. onHandleIntent uploads only on a fast connection, and
 * only over Wi-Fi when the Wi-Fi-only preference is on, then clears the flag and releases the
 * alarm's wake lock. uploadData sends each stored record through uploadSingleCanopeoData and posts
 * progress and summary notifications under one id. Records the server accepts are deleted locally,
 * and the others stay for a later run.
 */
package okstate.edu.canopeo.services;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import java.io.File;
import java.util.List;
import java.util.Locale;

import okstate.edu.canopeo.CanopeoApp;
import okstate.edu.canopeo.R;
import okstate.edu.canopeo.data.CanopeoQueryManager;
import okstate.edu.canopeo.data.api.ApiClient;
import okstate.edu.canopeo.data.models.CanopeoData;
import okstate.edu.canopeo.helpers.Format;
import okstate.edu.canopeo.helpers.NetworkUtils;
import okstate.edu.canopeo.helpers.PictureUtils;
import okstate.edu.canopeo.helpers.PrefManager;
import okstate.edu.canopeo.MainActivity;

import retrofit.mime.TypedFile;

import timber.log.Timber;

public class CanopeoService extends IntentService {
    /**
     * One fixed id, so every progress notification and the final summary replace each other in a
     * single slot.
     */
    public static final int NOTIFICATION_ID = 337;
    private NotificationManager mNotificationManager;
    /**
     * Assigned only in uploadData; uploadSingleCanopeoData uses it to delete, so it must run after
     * uploadData has set this.
     */
    CanopeoQueryManager mQueryManager;

    public CanopeoService() {
        // IntentService uses this name for its worker thread.
        super(CanopeoService.class.getSimpleName());
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if(NetworkUtils.isConnectedFast(this))
            uploadData();
        // Clears the flag set in onCreate also when nothing was uploaded, and releases the wake
        // lock the alarm took.
        PrefManager.with(this).save("is_uploading", false);
        CanopeoAlarm.completeWakefulIntent(intent);
    }

    public boolean uploadData() {
        boolean isUploaded = false;

        // The preference defaults to false, so uploads go over any fast connection unless the user
        // has turned Wi-Fi-only on. When it is on and Wi-Fi is absent, nothing runs and the method
        // returns false.
        if(!PrefManager.with(this).getBoolean(getString(R.string.upload_wifi_key), false) || NetworkUtils.isConnectedWifi(this)) {
            mQueryManager = CanopeoApp.instance().queryManager();
            List<CanopeoData> dataList = mQueryManager.getAllCanopeoData(true);
            int totalSize = dataList.size(), counter = 0;
            String message;

            // With no stored records, no notification is posted, but the method still returns
            // true.
            if(totalSize > 0) {
                for(int i = 0; i < totalSize; i++) {
                    // For example, the second of five records shows "Uploading image 2 of 5." as
                    // an ongoing notification with an indeterminate bar.
                    sendNotification(String.format(Locale.getDefault(), "Uploading image %d of %d. ", i + 1, totalSize), null, true);
                    CanopeoData cp = dataList.get(i);
                    boolean canDelete = uploadSingleCanopeoData(cp);

                    // Counts only the entries the server took and that were deleted.
                    if(canDelete)
                        counter++;
                }

                // The plural "s" is added only when counter > 1: 1 gives " 1 image successfully
                // uploaded." and 3 gives " 3 images successfully uploaded." The result replaces
                // the ongoing notification, and because the message is non-null it is
                // auto-cancelled.
                message = String.format(Locale.getDefault(), " %s image" + ((counter > 1) ? "s" : "") + " successfully uploaded.", counter);
                sendNotification(getString(R.string.success), message, false);
            }

            // True means the connection checks passed, not that every record was uploaded.
            isUploaded = true;
            Timber.d("Finishing service...");
            PrefManager.with(this).save("is_uploading", false);
        }
        else
            Timber.d("Not connected wifi...");

        return isUploaded;
    }

    /**
     * Returns true only when the server response reports an image; the local entry is then
     * deleted. An entry whose original image cannot be decoded is kept and returns false.
     */
    public boolean uploadSingleCanopeoData(CanopeoData cp) {
        // Precondition: mQueryManager must already be set by uploadData.
        boolean canDelete = false;

        try {
            TypedFile video = null;

            // The video is optional; a null or empty path sends a null part.
            if(cp.getVideo() != null && !cp.getVideo().isEmpty()) {
                File videoPath = new File(cp.getVideo());
                video = new TypedFile("video/mp4", videoPath);
            }

            // decodeFile returns null for a missing or undecodable file, and then the record is
            // neither uploaded nor deleted.
            Bitmap originalBitmap = BitmapFactory.decodeFile(cp.getOriginalImage());

            if(originalBitmap != null) {
                File originalImage;

                // A large image is resized into a temporary copy and the stored original is left
                // untouched. The re-encoded copy loses the original metadata, so EXIF is copied
                // over only when the record has a location.
                if(PictureUtils.shouldResize(originalBitmap)) {
                    originalBitmap = PictureUtils.resizeBitmap(originalBitmap);
                    String newPath = PictureUtils.saveTempBitmap(originalBitmap, false);

                    if(cp.hasLocation())
                        PictureUtils.copyExifInformation(cp.getOriginalImage(), newPath);

                    originalImage = new File(newPath);
                }
                else
                    originalImage = new File(cp.getOriginalImage());

                File segmentedImage = new File(cp.getProcessedImage());
                TypedFile original = new TypedFile("image/*", originalImage);
                TypedFile segmented = new TypedFile("image/*", segmentedImage);

                // Canopy cover and adjustments are rounded to five decimals, while latitude and
                // longitude are sent unrounded. Success is judged only by the response reporting
                // an image.
                if(CanopeoApp.instance().api().uploadCanopeoData(Double.toString(Format.roundDouble(cp.getCanopyCover(), 5)),
                        Double.toString(Format.roundDouble(cp.getAdjustments(), 5)), Double.toString(cp.getLatitude()),
                        Double.toString(cp.getLongitude()), cp.getPlantingDate(),
                        ApiClient.DEVICE, cp.getVegetationType(), cp.getVegetationHeight(),
                        cp.getNotes(), original, segmented, cp.getProjectFolder(),
                        cp.getFieldName(), cp.getVariety(), cp.getTillage(),
                        video, cp.getVideoRotation()).hasImage()) {
                    // The record is deleted by its date-time value, which serves as its key.
                    mQueryManager.deleteCanopeoData(cp.getDateTime());
                    canDelete = true;
                }
                else
                    handleError(cp);
            }
        }
        catch (Exception ex) {
            // Any failure, including network or file errors, is logged and the record is kept.
            // uploadData's loop then continues with the next record.
            Timber.e(ex, "Error uploading Canopeo Image: " + ex.getLocalizedMessage());
            handleError(cp);
        }

        return canDelete;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Obtained here, before onHandleIntent runs, because sendNotification relies on it.
        mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        Timber.d("Starting service...");
        // Marks an upload as running; onHandleIntent clears it.
        PrefManager.with(this).save("is_uploading", true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Timber.d("Destroying service...");
    }

    public void handleError(CanopeoData cp) {

    }

    public void sendNotification(String title, String msg, boolean isOngoing) {
        // Tapping any notification opens MainActivity.
        PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, MainActivity.class), 0);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setDefaults(Notification.DEFAULT_ALL)
                        .setSmallIcon(R.drawable.ic_stat_image)
                        .setContentTitle(title)
                        .setColor(getResources().getColor(R.color.primary));

        if(isOngoing)
            mBuilder.setProgress(0, 1, true)
                .setOngoing(true);

        if(msg != null)
            mBuilder.setAutoCancel(true)
                    .setStyle(new NotificationCompat.BigTextStyle().bigText(msg))
                    .setOnlyAlertOnce(true)
                    .setContentText(msg);

        mBuilder.setContentIntent(contentIntent);

        // Posting under the same id replaces whichever notification is currently shown.
        mNotificationManager.notify(NOTIFICATION_ID, mBuilder.build());
    }
}
