/*
 * Turns a video into per-frame canopy-cover results and shows them as a card list. onViewCreated
 * reads the video Uri and a rotation angle from the arguments and starts a background task. The
 * task samples one frame every half second, rotates it if asked, and filters and caches each
 * frame. It keeps the frames the filter accepts, averages their cover into canopyCover and stores
 * a single summary record in Realm. When the task finishes, onPostExecute swaps the loading layout
 * for the list, and getCardsList then builds a total-cover card followed by one card per kept
 * frame from the shared fields.
 */
package okstate.edu.canopeo.fragments;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import io.realm.Realm;

import it.gmariotti.cardslib.library.internal.Card;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.DefaultListFragment;
import okstate.edu.canopeo.cards.ProcessedPicCard;
import okstate.edu.canopeo.cards.TotalCanopyCoverCard;
import okstate.edu.canopeo.models.ProcessedImage;
import okstate.edu.canopeo.models.ProcessedVideoData;
import okstate.edu.canopeo.helpers.CacheManager;
import okstate.edu.canopeo.helpers.PictureUtils;

public class FragmentProcessVideo extends DefaultListFragment {

    /**
     * Holds per-frame results and stays null until the task first runs. The task only samples the
     * video while this is null, so a later run reuses what is already here.
     */
    private ArrayList<ProcessedVideoData> processedVideoData;

    /**
     * The average cover of the kept frames. The background task writes it and getCardsList reads
     * it for the summary card.
     */
    private double canopyCover;

    /**
     * The rotation in degrees, taken from the "rotate_image" argument. At 0, frames are used
     * exactly as grabbed.
     */
    private int rotateImage = 0;

    @Bind(R.id.progress_bar)
    ProgressBar progressBar;

    @Bind(R.id.image_counter)
    TextView imageCounter;

    @Bind(R.id.loading_layout)
    LinearLayout loadingLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_video, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The list stays hidden while the loading layout shows progress, and onPostExecute makes
        // it visible again.
        recyclerViewList.setVisibility(View.GONE);
        Bundle b = getArguments();
        if (b != null) {
            Uri videoUri = b.getParcelable("video");
            rotateImage = b.getInt("rotate_image", 0);
            // With no arguments no task starts, so the loading layout stays up.
            new ProcessVideo().execute(videoUri);
        }
    }

    @Override
    public List<Card> getCardsList() {
        List<Card> imageCards = new ArrayList<>();
        // The summary card always comes first, followed by the kept frames in the order they were
        // sampled.
        imageCards.add(new TotalCanopyCoverCard(getActivity(), canopyCover));
        for (ProcessedVideoData p : processedVideoData)
            imageCards.add(new ProcessedPicCard(getActivity(), p));
        return imageCards;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    class ProcessVideo extends AsyncTask<Uri, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Uri... params) {

            // Every frame in this run shares one timestamp, and the random prefix added per frame
            // keeps their file names apart.
            String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
            double percent = 0;
            ArrayList<ProcessedImage> processedImages = new ArrayList<>();
            int counter = 1;
            String processedPath = null;
            String originalPath = null;

            if (processedVideoData == null) {
                processedVideoData = new ArrayList<>();
                Uri path = params[0];
                String p = PictureUtils.getPath(getActivity(), path);
                Log.d(LOG_TAG, "Real Path: " + path);

                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                // The retriever reads frames from the resolved file path, while the MediaPlayer is
                // made from the Uri only to get the duration in milliseconds.
                retriever.setDataSource(p);

                MediaPlayer mp = MediaPlayer.create(getActivity(), path);

                int millis = mp.getDuration();

                Matrix matrix = new Matrix();
                matrix.postRotate(rotateImage);

                // Integer division drops the remainder, so 7400 ms gives 7 seconds and totalImages
                // becomes 14.
                int seconds = millis / 1000;
                Log.d(LOG_TAG, "Seconds: " + seconds);

                int totalImages = seconds * 2;
                Log.d(LOG_TAG, "Total Images: " + totalImages);

                // Publishing 0 of the total first sets the bar's maximum before any frame is
                // handled.
                publishProgress(0, totalImages);

                // The cache helper is passed 5 * 1024 * 1024 = 5,242,880 (5 MiB) before new frame
                // images are written.
                CacheManager.cleanIfNecessary(getActivity(), 5 * 1024 * 1024);

                // Take one frame every half second (times are in microseconds)
                for (int i = 500000; i < millis * 1000; i += 500000) {
                    // The loop asks for times i = 500000, 1000000, and so on, up to but not
                    // including the duration in microseconds. At 7400 ms that gives 14 frames,
                    // matching totalImages. At exactly 7000 ms it gives 13, so the counter stops
                    // one short of the total.
                    try {
                        // OPTION_CLOSEST_SYNC returns the nearest sync frame, so the picture may
                        // not fall exactly at time i.
                        Bitmap bitmap = retriever.getFrameAtTime(i,
                                MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                        // No frame at this time: it is skipped like a rejected one.
                        if (bitmap == null)
                            continue;
                        // The rotated copy replaces the grabbed bitmap, so both the filter and the
                        // cached original see the turned image.
                        if (rotateImage != 0)
                            bitmap = Bitmap.createBitmap(bitmap, 0, 0,
                                    bitmap.getWidth(), bitmap.getHeight(), matrix, true);
                        String prefix = UUID.randomUUID().toString().substring(0, 6);
                        String original = "IMG_" + timeStamp + "_" + prefix + ".jpg";

                        // The filter runs before the original is cached. cacheImage returns the
                        // name that ends up in the result and may become the thumbnail path.
                        ProcessedImage pImage = PictureUtils.applyFilter(bitmap, 0.95, getActivity());
                        original = CacheManager.cacheImage(getActivity(), bitmap, original);
                        // Frames the filter rejects, or that fail, are left out of the average and
                        // the list but still advance the progress count.
                        if (pImage != null) {
                            // The thumbnail is the frame whose counter equals half the total. With
                            // 14 that is counter 7, the 3.5 s frame. If that frame is rejected,
                            // both paths stay null in the saved record.
                            if (counter == totalImages / 2) {
                                Log.d(LOG_TAG, "Found video thumbnail: " + original);
                                originalPath = original;
                                processedPath = pImage.getImagePath();
                            }
                            // Only kept frames add to the sum, and percent /
                            // processedImages.size() later divides by that same count.
                            percent += pImage.getCanopyCover();
                            processedImages.add(pImage);
                            processedVideoData.add(new ProcessedVideoData(original, pImage.getImagePath(),
                                    pImage.getCanopyCover()));
                        }
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    } finally {
                        // This runs whether the frame was kept, rejected, null or threw, so the
                        // counter always tracks frames attempted.
                        publishProgress(counter, totalImages);
                        counter++;
                    }
                }
                // Both media objects are released after the last frame, whether or not any frame
                // was kept.
                try { retriever.release(); } catch (IOException ex) { ex.printStackTrace(); }
                mp.release();
            }
            // A run on the data already held keeps its average and saves no second record.
            if (processedImages.isEmpty() && !processedVideoData.isEmpty())
                return true;
            // The average is taken over kept frames only; with none kept it is 0.
            canopyCover = processedImages.isEmpty() ? 0 : percent / processedImages.size();
            // The task opens its own Realm instance on the background thread, and commits and
            // closes it before returning.
            Realm realm = Realm.getDefaultInstance();
            realm.beginTransaction();
            // One summary record per run, holding the thumbnail paths and the average cover. One
            // left by an earlier video that was not submitted is dropped.
            realm.allObjects(ProcessedVideoData.class).clear();
            // The record can hold null paths when the middle frame was not kept, and canopyCover
            // is 0 when no frame was.
            realm.copyToRealm(new ProcessedVideoData(originalPath, processedPath, canopyCover));
            realm.commitTransaction();
            realm.close();
            // Every path through this method returns true, so onPostExecute always shows the list.
            return true;
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // values[0] is the counter and values[1] the total, in the same order publishProgress
            // sends them.
            progressBar.setMax(values[1]);
            progressBar.setProgress(values[0]);
            // For example, this shows "Image: 7/14" halfway through a 7-second video.
            imageCounter.setText(String.format("Image: %d/%d", values[0], values[1]));
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                loadingLayout.setVisibility(View.GONE);
                recyclerViewList.setVisibility(View.VISIBLE);
                // The list is only made visible and given its adapter after doInBackground has
                // filled processedVideoData and canopyCover.
                setAdapter();
                refreshList();
            }
        }
    }
}
