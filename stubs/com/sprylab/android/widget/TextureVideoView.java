// Stand-in for com.sprylab.android.widget.TextureVideoView (sprylab's texture-video-view), a small
// stand-in written for this project. Nothing is decoded or drawn: it keeps the playback state of
// a local video file (prepared, playing, position) on a clock, and reports it as the real view
// does.
package com.sprylab.android.widget;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.MediaController;

import java.io.File;

public class TextureVideoView extends View implements MediaController.MediaPlayerControl {
    private static final String TAG = "TextureVideoView";

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private MediaController mediaController;
    private MediaPlayer.OnPreparedListener onPreparedListener;
    /** Handed to the prepared listener; it plays nothing itself. */
    private MediaPlayer mediaPlayer;
    private int source;
    private boolean prepared;
    private boolean wantPlaying;
    private boolean playing;
    private int duration = -1;
    private int position;
    private long startedAt;

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    public void setMediaController(MediaController controller) {
        mediaController = controller;
        controller.setMediaPlayer(this);
        controller.setEnabled(prepared);
    }

    public void setOnPreparedListener(MediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    /**
     * Opens a local video file. The prepared listener is told on the main thread, unless the file
     * cannot be read.
     */
    public void setVideoPath(String path) {
        releasePlayer();
        final int opened = ++source;
        prepared = false;
        playing = false;
        wantPlaying = false;
        position = 0;
        duration = -1;
        final File file = new File(path);
        if (!file.canRead()) {
            Log.w(TAG, "Cannot open video " + path);
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (opened != source) {
                    return;
                }
                duration = readDuration(file);
                mediaPlayer = new MediaPlayer();
                prepared = true;
                if (mediaController != null) {
                    mediaController.setEnabled(true);
                }
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mediaPlayer);
                }
                if (wantPlaying) {
                    start();
                }
            }
        });
    }

    /** Plays from the current position; before the video is prepared, playing starts once it is. */
    @Override
    public void start() {
        wantPlaying = true;
        if (prepared && !isPlaying()) {
            if (duration > 0 && position >= duration) {
                position = 0;
            }
            startedAt = SystemClock.uptimeMillis();
            playing = true;
        }
    }

    @Override
    public void pause() {
        position = getCurrentPosition();
        playing = false;
        wantPlaying = false;
    }

    @Override
    public int getDuration() {
        return prepared ? duration : -1;
    }

    @Override
    public int getCurrentPosition() {
        if (!playing) {
            return position;
        }
        long now = position + SystemClock.uptimeMillis() - startedAt;
        return (int) (duration > 0 ? Math.min(now, duration) : now);
    }

    @Override
    public void seekTo(int msec) {
        if (!prepared) {
            return;
        }
        boolean wasPlaying = isPlaying();
        position = Math.max(0, duration > 0 ? Math.min(msec, duration) : msec);
        playing = wasPlaying;
        startedAt = SystemClock.uptimeMillis();
    }

    /** True from start() until pause() or the end of the video. */
    @Override
    public boolean isPlaying() {
        if (playing && duration > 0 && getCurrentPosition() >= duration) {
            position = duration;
            playing = false;
            wantPlaying = false;
        }
        return playing;
    }

    /** A local file is read whole. */
    @Override
    public int getBufferPercentage() {
        return prepared ? 100 : 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    /** No audio is played, so there is no audio session. */
    @Override
    public int getAudioSessionId() {
        return 0;
    }

    /** A tap shows or hides the media controller once the video is prepared. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN && prepared && mediaController != null) {
            if (mediaController.isShowing()) {
                mediaController.hide();
            } else {
                mediaController.show();
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        pause();
        releasePlayer();
    }

    private void releasePlayer() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /** The length in milliseconds from the file's metadata, or -1 when it has none. */
    private static int readDuration(File file) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            return value == null ? -1 : Integer.parseInt(value);
        } catch (RuntimeException e) {
            Log.w(TAG, "No duration for " + file, e);
            return -1;
        } finally {
            try {
                retriever.release();
            } catch (Exception e) {
                Log.w(TAG, "Retriever not released", e);
            }
        }
    }
}
