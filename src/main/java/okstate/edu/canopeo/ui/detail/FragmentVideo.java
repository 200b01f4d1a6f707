/*
 * Shows a thumbnail of a recorded video and, when the play button is tapped, plays the video from
 * storage, from the cache directory or, failing both, after VideoDownloader streams it into the
 * cache. onViewCreated reads the fragment arguments, loads the preview through Picasso and wires a
 * MediaController to the TextureVideoView. downloadAndPlay then picks the source and either calls
 * playVideo directly or subscribes this fragment as the Observer of the download. The Observer
 * callbacks move the progress bar and, on completion, take the file from the shared downloader and
 * play it.
 */
package okstate.edu.canopeo.ui.detail;

import android.graphics.PixelFormat;
import android.graphics.Point;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.sprylab.android.widget.TextureVideoView;
import com.squareup.picasso.Picasso;

import java.io.File;

import okstate.edu.canopeo.R;
import okstate.edu.canopeo.base.BaseFragment;
import okstate.edu.canopeo.data.api.ApiClient;
import okstate.edu.canopeo.helpers.CustomUtils;
import okstate.edu.canopeo.helpers.FileUriUtils;
import okstate.edu.canopeo.utils.FileUtils;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import timber.log.Timber;

/**
 * Acts as its own prepared listener and as the Observer of download progress pairs, each holding
 * bytes written so far and total bytes.
 */
public class FragmentVideo extends BaseFragment implements MediaPlayer.OnPreparedListener, Observer<Pair<Long, Long>> {

    @BindView(R.id.video) TextureVideoView mVideoView;
    @BindView(R.id.progress_bar) ProgressBar mProgressBar;
    @BindView(R.id.loading_layout) LinearLayout mLoadingLayout;
    @BindView(R.id.thumb_video) ImageView mThumbVideo;
    @BindView(R.id.thumb_layout) RelativeLayout mThumbLayout;
    MediaController mMediaController;
    /**
     * Parsed as a float in playVideo and adjustScale, so it must hold a number; onViewCreated
     * defaults it to "0".
     */
    String mVideoRotation;
    String mThumbnailPath;
    String mPath;
    File mMediaFile;
    /**
     * Set only when neither storage nor cache had the video, and read back in onCompleted for the
     * file it wrote.
     */
    VideoDownloader mDownloader;

    /**
     * Arguments are read back in onViewCreated under these same keys.
     */
    public static FragmentVideo newInstance(String video, String imageRotate, String picture) {
        Bundle args = new Bundle();
        args.putString("video", video);
        args.putString("rotate_image", imageRotate);
        args.putString("picture", picture);
        FragmentVideo fragment = new FragmentVideo();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_view_video;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Make sure video view is invisible initially
        mVideoView.setVisibility(View.GONE);
        // A max of 0 leaves the bar empty until the first progress pair sets the real total.
        mProgressBar.setMax(0);
        getActivity().getWindow().setFormat(PixelFormat.TRANSLUCENT);
        // Obtain args from calling activity
        if(getArguments() != null){
            mPath = getArguments().getString("video");
            mVideoRotation = getArguments().getString("rotate_image");
            if(mVideoRotation == null) {
                mVideoRotation = "0";
            }
            mThumbnailPath = getArguments().getString("picture");
            // Preview will appear while video is being downloading, in background
            String picUrl = ApiClient.STATIC_URL + "/" + mThumbnailPath;
            // Only spaces are encoded for the URL, so "pics/a b.jpg" becomes STATIC_URL +
            // "/pics/a%20b.jpg"; other characters pass through unchanged.
            picUrl = picUrl.replaceAll(" ", "%20");
            Point size = CustomUtils.getScreenSize(getActivity());
            //noinspection SuspiciousNameCombination
            Picasso.with(getActivity()).
                    load(picUrl).
                    resize(size.x, size.y).centerInside().
                    into(mThumbVideo);

            // The controller anchors to the video view and drives it, so its play, pause and seek
            // bar act on the same player.
            mMediaController = new MediaController(getActivity());
            mMediaController.setAnchorView(mVideoView);
            mMediaController.setMediaPlayer(mVideoView);
            mVideoView.setMediaController(mMediaController);
            mVideoView.setOnPreparedListener(this);
            mVideoView.requestFocus();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback is muted, and the controls are shown as soon as the media is ready so they
        // appear without a tap.
        mp.setVolume(0, 0);
        mMediaController.show();
    }

    @OnClick(R.id.play_button)
    public void downloadAndPlay() {
        // The loading layout shows from the tap; the branches that play hide it, and the catch
        // hides it on failure.
        mLoadingLayout.setVisibility(View.VISIBLE);
        try {
        // Check if video is available in SdCard
            mMediaFile = FileUriUtils.getMediaFile(mPath, FileUtils.FILE_VIDEO);
            if(mMediaFile != null) {
                playVideo();
                mLoadingLayout.setVisibility(View.GONE);
            }else{
                // Check if video is in cache
                mMediaFile = new File(getActivity().getCacheDir(), FileUriUtils.getFileNameFromPath(mPath));
                if(mMediaFile.exists()){
                    playVideo();
                    mLoadingLayout.setVisibility(View.GONE);
                }else {
                    // Download video and play
                    mDownloader = new VideoDownloader(mPath);
                    // The download runs on the IO scheduler, and the callbacks below run on the
                    // main thread, so they can touch views. The loading layout stays visible until
                    // playVideo hides it.
                    // Kept in the fragment's subscriptions, which end when it is destroyed.
                    mCompositeSubscription.add(Observable.create(mDownloader).
                            subscribeOn(Schedulers.io()).
                            observeOn(AndroidSchedulers.mainThread()).
                            subscribe(this));
                }
            }
            // The thumbnail is hidden on every path that does not throw, including while a
            // download is still running, so the loading layout shows then.
            mThumbLayout.setVisibility(View.GONE);
        }catch(Exception ex){
            ex.printStackTrace();
            mLoadingLayout.setVisibility(View.GONE);
            showError();
        }
    }

    @Override
    public void onCompleted() {
        // The downloader completes with a null file when the server answered unsuccessfully, so
        // that case shows the error instead of playing.
        mMediaFile = mDownloader.getMediaFile();
        if(mMediaFile != null){
            playVideo();
        }else{
            showError();
        }
    }

    @Override
    public void onError(Throwable e) {
        // Reached on an IO failure during the download; the downloader has already deleted the
        // file it had opened.
        Timber.e(e, "Error downloading video: " + e.getLocalizedMessage());
        showError();
    }

    @Override
    public void onNext(Pair<Long, Long> progress) {
        // first is the bytes written so far and second the content length from the response; both
        // are narrowed to int for the bar.
        mProgressBar.setProgress(progress.first.intValue());
        mProgressBar.setMax(progress.second.intValue());
    }

    public void playVideo(){
        //Rotate view before set up the path of video
        float videoR = Float.parseFloat(mVideoRotation);
        mVideoView.setRotation(videoR);
        // The rotation is applied before the path is set so the first frame already renders
        // rotated; adjustScale(false) enlarges rotated video.
        adjustScale(false);
        // Hide the loading layout and show the video layout
        mLoadingLayout.setVisibility(View.GONE);
        mVideoView.setVisibility(View.VISIBLE);
        mVideoView.setVideoPath(mMediaFile.getPath());
        mVideoView.start();
    }

    /**
     * Only rotated video is scaled, and unrotated video keeps its scale whatever isExpanded is;
     * for "90", false gives 1.4x on both axes and true resets to 1x.
     */
    public void adjustScale(boolean isExpanded){
        if(Float.parseFloat(mVideoRotation)!= 0){
            if(isExpanded) {
                mVideoView.setScaleX(1);
                mVideoView.setScaleY(1);
            }else{
                mVideoView.setScaleX(1.4f);
                mVideoView.setScaleY(1.4f);
            }
        }
    }

    void showError() {
        // The same message is shown for every failure, whether lookup, network or a null file.
        Snackbar.make(mLoadingLayout, "Error downloading video. Try again later.", Snackbar.LENGTH_LONG).show();
    }
}
