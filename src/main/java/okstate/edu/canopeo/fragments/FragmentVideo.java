/*
 * Shows a thumbnail fetched from the server and, when play is tapped, plays a video muted in a
 * TextureVideoView with a MediaController. The fragment arguments supply the video path, the
 * thumbnail path and a rotation, so onViewCreated must run before downloadAndPlay. downloadAndPlay
 * uses a local copy or a cached copy if one exists; otherwise VideoDownloader streams the file
 * from CanopeoClient.STATIC_URL into the cache directory, reports progress to progressBar, and
 * calls playVideo when done. mediaFile is shared: the task reassigns it on its background thread,
 * and the task's callbacks then play or delete it.
 */
package okstate.edu.canopeo.fragments;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pnikosis.materialishprogress.ProgressWheel;
import com.sprylab.android.widget.TextureVideoView;
import com.squareup.okhttp.Call;
import com.squareup.okhttp.Headers;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.DefaultFragment;
import okstate.edu.canopeo.helpers.CacheManager;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.network.CanopeoClient;
import okstate.edu.canopeo.utils.FileUtils;
import okstate.edu.canopeo.helpers.PictureUtils;

public class FragmentVideo extends DefaultFragment {
    /**
     * Rotation in degrees as text from the "rotate_image" argument; playVideo and adjustScale
     * parse it with Float.parseFloat, which throws on null or non-numeric text.
     */
    String videoRotation;
    /**
     * The file playVideo plays; set by downloadAndPlay and reassigned by VideoDownloader before it
     * writes.
     */
    File mediaFile;
    /**
     * Server-relative video path from the "video" argument. It is the FileUtils lookup key, the
     * source of the cache file name, and the suffix of the download URL.
     */
    String path;
    String thumbnailPath;
    @Bind(R.id.progress_wheel)
    @Nullable
    ProgressWheel progressWheel;
    @Bind(R.id.progress_bar)
    ProgressBar progressBar;
    @Bind(R.id.loading_layout)
    LinearLayout loadingLayout;
    @Bind(R.id.video)
    TextureVideoView videoView;
    @Bind(R.id.play_button)
    ImageView playButton;
    @Bind(R.id.thumb_video)
    ImageView thumbVideo;
    @Bind(R.id.thumb_layout)
    RelativeLayout thumbLayout;

    /**
     * Created only when arguments are present; the prepared listener shows it.
     */
    private MediaController ctlr;
    /**
     * The running download; cancelled when the view is destroyed.
     */
    private VideoDownloader videoDownloader;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_video, container, false);
        // Binding here sets the fields before onViewCreated uses them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        videoView.setVisibility(View.GONE);
        // Max is 0 until the first progress update supplies the content length.
        progressBar.setMax(0);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        if (getArguments() != null) {
            path = getArguments().getString("video");
            videoRotation = getArguments().getString("rotate_image");
            thumbnailPath = getArguments().getString("picture");
            // Only spaces are escaped, e.g. "img/a b.jpg" becomes STATIC_URL + "/img/a%20b.jpg".
            String picUrl = (CanopeoClient.STATIC_URL + "/" + thumbnailPath).replaceAll(" ", "%20");
            Point size = CustomUtils.getScreenSize(getActivity());
            // Picasso scales the thumbnail to fit within the screen size while keeping its aspect
            // ratio.
            Picasso.with(getActivity()).load(picUrl).resize(size.x, size.y).centerInside().into(thumbVideo);
            ctlr = new MediaController(getActivity());
            ctlr.setAnchorView(videoView);
            ctlr.setMediaPlayer(videoView);
            videoView.setMediaController(ctlr);
            videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Each prepared video is muted and the controller is shown at once.
                    mp.setVolume(0, 0);
                    ctlr.show();
                }
            });
            videoView.requestFocus();
        }
    }

    /**
     * Lookup order is FileUtils.getFile(path, FileUtils.FILE_VIDEO) first, then the cache file named
     * after path, then a download. The loading layout stays visible only while downloading.
     */
    @OnClick(R.id.play_button)
    public void downloadAndPlay() {
        // Shown first; the two local branches hide it again right after playVideo, while the
        // download branch leaves hiding it to onPostExecute.
        loadingLayout.setVisibility(View.VISIBLE);
        try {
            mediaFile = FileUtils.getFile(path, FileUtils.FILE_VIDEO);
            if (mediaFile != null) {
                playVideo();
                loadingLayout.setVisibility(View.GONE);
            } else {
                // The same name VideoDownloader writes to, so a completed download is found here
                // on the next tap without fetching it again.
                mediaFile = new File(getActivity().getCacheDir(), PictureUtils.getFileNameFromPath(path));
                if (mediaFile.exists()) {
                    playVideo();
                    loadingLayout.setVisibility(View.GONE);
                } else {
                    // A new task is made for each download because an AsyncTask can run only once;
                    // the field keeps only the latest, which is the one onDestroyView cancels.
                    videoDownloader = new VideoDownloader();
                    videoDownloader.execute();
                }
            }
            // The thumbnail is hidden in all three branches; during a download, loadingLayout
            // shows progress in its place.
            thumbLayout.setVisibility(View.GONE);
        } catch (Exception ex) {
            // Any exception, such as a bad rotation string in playVideo, is only printed, and the
            // thumbnail stays visible.
            ex.printStackTrace();
        }
    }

    public void playVideo() {
        // The rotation applies to the whole view, not to the video stream.
        float videoR = Float.parseFloat(videoRotation);
        videoView.setRotation(videoR);
        adjustScale(false);
        loadingLayout.setVisibility(View.GONE);
        videoView.setVisibility(View.VISIBLE);
        // Playback is started here; muting happens later, in the prepared listener.
        videoView.setVideoPath(mediaFile.getPath());
        videoView.start();
    }

    /**
     * Only a nonzero rotation changes the scale: "90" gives 1.4 when not expanded and 1.0 when
     * expanded, while "0" leaves the scale unchanged.
     */
    public void adjustScale(boolean isExpanded) {
        if (Float.parseFloat(videoRotation) != 0) {
            if (isExpanded) {
                videoView.setScaleX(1.0f);
                videoView.setScaleY(1.0f);
            } else {
                videoView.setScaleX(1.4f);
                videoView.setScaleY(1.4f);
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // cancel(true) interrupts the background thread, and the read loop also checks isCancelled
        // after each chunk.
        if (videoDownloader != null)
            videoDownloader.cancel(true);
    }

    /**
     * Params are unused; progress is published as (bytes so far, total length) pairs; the result
     * is true only when the byte count matches the content length.
     */
    class VideoDownloader extends AsyncTask<Void, Long, Boolean> {
        // Taken on the main thread; the fragment may be detached while the download runs.
        final Context context = getActivity().getApplicationContext();

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            OkHttpClient client = new OkHttpClient();
            Call call = client.newCall(new Request.Builder().url(CanopeoClient.STATIC_URL + "/" + path).get().build());
            try {
                final Response response = call.execute();
                // Only 200 and 201 are accepted; any other status closes the body and falls
                // through to return false.
                if (response.code() == HttpURLConnection.HTTP_OK || response.code() == HttpURLConnection.HTTP_CREATED) {
                    Headers responseHeaders = response.headers();
                    for (int i = 0, size = responseHeaders.size(); i < size; i++) {
                        Log.d(LOG_TAG, responseHeaders.name(i) + ": " + responseHeaders.value(i));
                    }
                    InputStream is = null;
                    OutputStream output = null;
                    try {
                        is = response.body().byteStream();
                        byte[] buff = new byte[4096];
                        long downloaded = 0;
                        // A complete transfer is recognized only by the byte count matching this
                        // value at the end.
                        long target = response.body().contentLength();
                        // Called with the expected byte count before the cache file is created.
                        CacheManager.cleanIfNecessary(context, target);
                        // Assigned on the background thread; the callbacks later read it on the
                        // main thread to play or delete it.
                        mediaFile = new File(context.getCacheDir(), PictureUtils.getFileNameFromPath(path));
                        output = new FileOutputStream(mediaFile);
                        // The first update sets the bar's max before any bytes arrive.
                        publishProgress(0l, target);
                        while (true) {
                            // Reads up to 4096 bytes; -1 marks the end of the stream.
                            int readed = is.read(buff);
                            if (readed == -1) {
                                break;
                            }
                            output.write(buff, 0, readed);
                            downloaded += readed;
                            // A 10000-byte file publishes 4096, 8192, then 10000.
                            publishProgress(downloaded, target);
                            // Cancellation is checked after each chunk; onCancelled deletes the
                            // partial file.
                            if (isCancelled()) {
                                return false;
                            }
                        }
                        output.flush();
                        output.close();
                        // For example, 10000 bytes read against a content length of 10000 gives
                        // true, and anything else gives false.
                        return downloaded == target;
                    } catch (IOException ignore) {
                        // A read or write error returns false, so onPostExecute deletes the file.
                        return false;
                    } finally {
                        if (is != null) {
                            // An IOException from these closes reaches the outer catch and returns
                            // false.
                            is.close();
                        }
                        if (output != null) {
                            output.close();
                        }
                    }
                } else {
                    // Closing the body releases the connection for a rejected response.
                    response.body().close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return false;
        }

        @Override
        protected void onProgressUpdate(Long... values) {
            super.onProgressUpdate(values);
            // Both values are narrowed to int for the ProgressBar.
            progressBar.setMax(values[1].intValue());
            progressBar.setProgress(values[0].intValue());
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Hidden for every outcome, whether the download succeeded or failed.
            loadingLayout.setVisibility(View.GONE);
            // Only a complete download is played; a partial file is deleted, so a later tap
            // downloads it again.
            if (aBoolean && mediaFile != null && mediaFile.exists()) {
                playVideo();
            } else if (mediaFile != null) {
                mediaFile.delete();
            }
        }

        @Override
        protected void onCancelled(Boolean aBoolean) {
            // Runs on the main thread in place of onPostExecute once the task is cancelled, so
            // loadingLayout is not hidden on this path.
            if (mediaFile != null)
                mediaFile.delete();
        }
    }
}
