/*
 * Extracts frames from a video at half-second steps on a background thread, rotates each one, runs
 * the canopy filter on it and caches the original and filtered JPEGs. Each filtered frame is
 * appended to mProcessed, and publishProgress sends the running frame count and the expected
 * total. onProgressUpdate runs on the UI thread: it updates the fragment's progress and moves new
 * entries from mProcessed into its adapter, using mListed as a cursor. When the loop ends, the
 * average canopy cover and the middle frame's paths go to the fragment, and onPostExecute tells it
 * processing has finished.
 */
package okstate.edu.canopeo.ui.submit;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;

import java.io.IOException;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okstate.edu.canopeo.data.models.ProcessedImage;
import okstate.edu.canopeo.data.models.ProcessedVideoData;
import okstate.edu.canopeo.helpers.CacheManager;
import okstate.edu.canopeo.helpers.FileUriUtils;
import okstate.edu.canopeo.helpers.PictureUtils;

import timber.log.Timber;

public class ProcessVideo extends AsyncTask<Uri, Integer, Boolean> {
    /**
     * Held weakly, so every use reads it again, and the reads in the progress and finish callbacks
     * check for null.
     */
    WeakReference<FragmentProcessVideo> mFragmentRef;
    /** Frames classified so far; each progress update lists those up to its count, once. */
    final List<ProcessedVideoData> mProcessed = Collections.synchronizedList(new ArrayList<ProcessedVideoData>());
    /**
     * Number of mProcessed entries already handed to the adapter; it is read and advanced only in
     * onProgressUpdate.
     */
    int mListed;
    public ProcessVideo(WeakReference<FragmentProcessVideo> fragment) {
        mFragmentRef = fragment;
    }

    @Override
    protected Boolean doInBackground(Uri... params) {
        // One timestamp for the whole run; the per-frame UUID suffix keeps the file names apart.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        double avgCanopy = 0.0;
        int counter = 1;
        String originalFilePath = null;
        String processedFilePath = null;
        Uri appPath = params[0];
        String realPath = FileUriUtils.getPath(appPath);
        Timber.d("Real Path: " + appPath);
        MediaMetadataRetriever mediaMetadataRetriever = new MediaMetadataRetriever();
        mediaMetadataRetriever.setDataSource(realPath);

        Context context = mFragmentRef.get().getActivity();
        MediaPlayer mediaPlayer = MediaPlayer.create(context, appPath);
        int duration = mediaPlayer.getDuration(); // duration in millis
        Matrix matrix = new Matrix();
        int rotateImage = mFragmentRef.get().getRotateImage();
        matrix.postRotate(rotateImage);
        // Integer division truncates, e.g. 7,800 ms gives 7 seconds and a total of 14 images.
        int seconds = duration/1000;
        Timber.d("Seconds: " + seconds);
        int totalImages = seconds * 2;
        Timber.d("Total Images: "+ totalImages);
        // Sends the total before any frame is read, so the fragment can size its progress display.
        publishProgress(0, totalImages);

        // Called once, before any frame is cached in this run, with a limit of 5 MiB.
        CacheManager.cleanIfNecessary(context, 5 * 1024 * 1024);

        // getFrameAtTime takes microseconds, so milliseconds are scaled by 1000L in long
        // arithmetic; the first frame is taken at 0.5 s, not at 0.
        for (long i = 500000; i < duration * 1000L; i += 500000) {
            // 2 images per second
            // first image index 500000
            try {
                // OPTION_CLOSEST_SYNC returns the nearest sync frame, so two nearby times can give
                // the same picture.
                Bitmap bitmap = mediaMetadataRetriever.getFrameAtTime(i, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // No frame at this time, as often near the end: the time is skipped.
                if(bitmap == null) continue;
                if(rotateImage != 0) {
                    // Rotates by the fragment's angle, with filtering on; skipped for an angle of
                    // 0.
                    bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                }
                // The same six-character suffix ties each original file to its filtered file.
                String suffix = UUID.randomUUID().toString().substring(0, 6);
                String processedImageName = "IMG_PROCESSED_" + timeStamp + "_" + suffix + ".jpg";
                String originalImageName = "IMG_" + timeStamp + "_" + suffix + ".jpg";
                ProcessedImage pImage = PictureUtils.applyFilter(bitmap, 0.95);
                // The name returned by the cache replaces the local one and is what gets stored in
                // the list and the thumbnail.
                originalImageName = CacheManager.cacheImage(context, bitmap, originalImageName);
                // When the filter gives no result, the original is still cached but the frame is
                // neither listed nor averaged.
                if (pImage != null) {
                    processedImageName = CacheManager.cacheImage(context, pImage.getImage(), processedImageName);
                    // Picks the middle frame as thumbnail: with 14 images it is the 7th frame.
                    // With fewer than 2 images, totalImages/2 is 0 and counter starts at 1, so
                    // both paths stay null.
                    if(counter == totalImages/2){
                        Timber.d("Found video thumbnail: " + originalImageName);
                        originalFilePath = originalImageName;
                        processedFilePath = processedImageName;
                    }
                    avgCanopy += pImage.getCanopyCover();
                    mProcessed.add(new ProcessedVideoData(originalImageName, processedImageName, pImage.getCanopyCover()));
                }
                // Progress counts every extracted frame, including ones with no filter result, so
                // it can run ahead of mProcessed's size.
                publishProgress(counter, totalImages);
                counter++;
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        try { mediaMetadataRetriever.release(); } catch (IOException e) { e.printStackTrace(); }
        mediaPlayer.release();
        // The average is over the frames that have a filter result.
        if (!mProcessed.isEmpty()) {
            // E.g. covers of 0.4, 0.5 and 0.6 give 1.5 / 3 = 0.5; with no entries the average
            // stays 0.0.
            avgCanopy /= mProcessed.size();
        }
        // The fragment is gone, or no longer added, once the user has left the screen.
        FragmentProcessVideo fragment = mFragmentRef.get();
        if (fragment != null && fragment.isAdded()) {
            fragment.setProcessedVideoData(new ProcessedVideoData(originalFilePath, processedFilePath, avgCanopy));
        }
        return true;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        FragmentProcessVideo fragment = mFragmentRef.get();
        if (fragment == null || !fragment.isAdded()) return;
        fragment.setProgress(values[0], values[1]);
        // Adds at most up to the reported counter and the list's current size, e.g. counter 5 with
        // 4 entries lists indices up to 3. Entries added later are picked up by the next update.
        while (mListed < values[0] && mListed < mProcessed.size()) {
            fragment.getAdapter().add(mProcessed.get(mListed++));
        }
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);
        FragmentProcessVideo fragment = mFragmentRef.get();
        if (fragment != null && fragment.isAdded()) fragment.finishProcess();
    }
}
