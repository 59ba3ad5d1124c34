/*
 * Wraps the platform VideoView so that a player screen hears about its state through optional
 * listeners. The constructor registers the platform's prepared, error, info and surface callbacks
 * once, and each one forwards to whichever listener its setter has stored. Any listener may be
 * null and is checked at every call. Showing and hiding the loading both go through one loading
 * listener, from setVideoURI, prepare, error and buffering. setMediaController gives the package's
 * controller a reference back to this view, and setVideoURI passes the prev/next click handlers to
 * the screen.
 */
package com.zendatec.videoview.widget;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

/**
 * Android's VideoView with the course player's callbacks: loading shown from a new source until it is
 * prepared (and while it buffers), errors reported to the screen instead of the system dialog, the
 * controller's previous/next buttons asking the screen for another file, and its zoom button asking for
 * full screen.
 */
public class VideoView extends android.widget.VideoView {

    public interface VideoOnPreparedListener {
        void onPrepared(MediaPlayer mp);
    }

    public interface MediaPlayerOnErrorListener {
        void onShowError(MediaPlayer mp, int what, int extra);
    }

    public interface SurfaceReadyListener {
        void surfaceReady(boolean isSurfaceReady);
    }

    public interface PlayAnotherVideoListener {
        void playAnotherVideo(boolean isNext);
    }

    public interface ShowLoadingListener {
        void showLoading();

        void hideLoading();
    }

    /** 0 asks for full screen (landscape), 1 for the normal size (portrait). */
    public interface VideoViewZoomVideoListener {
        void setVideoSize(int width);
    }

    public interface UpdatePrevAndNextBtnStateListener {
        void updatePrevAndNextBtnStateListener(View.OnClickListener prevListener, View.OnClickListener nextListener);
    }

    public interface GetVideoPlayFlagListener {
        boolean isFirstPlayVideo();
    }

    /**
     * Each listener stays null until its setter is called. Every use checks for null, so a screen
     * can leave any of them unset.
     */
    private VideoOnPreparedListener preparedListener;
    private MediaPlayerOnErrorListener errorListener;
    private SurfaceReadyListener surfaceReadyListener;
    private PlayAnotherVideoListener playAnotherListener;
    private ShowLoadingListener loadingListener;
    private VideoViewZoomVideoListener zoomListener;
    private UpdatePrevAndNextBtnStateListener prevNextListener;
    private GetVideoPlayFlagListener playFlagListener;
    /**
     * Holds the controller only when it is this package's MediaController; any other controller
     * leaves this null, so it is neither hidden nor linked back.
     */
    private MediaController controller;
    private boolean multiMediaVideo;

    /**
     * Created once per view, so the screen gets the same two handler instances for every source.
     * Previous passes false and next passes true.
     */
    private final View.OnClickListener prevClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playAnotherListener != null) {
                playAnotherListener.playAnotherVideo(false);
            }
        }
    };

    private final View.OnClickListener nextClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (playAnotherListener != null) {
                playAnotherListener.playAnotherVideo(true);
            }
        }
    };

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Installed through super because a later call to the platform's setOnPreparedListener
        // would replace this forwarding. Screens register through setOnVideoOnPreparedListener
        // instead.
        super.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                // The loading is hidden before the screen's own prepared callback runs, so
                // whatever that callback shows is not covered.
                hideLoading();
                if (preparedListener != null) {
                    preparedListener.onPrepared(mp);
                }
            }
        });
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                // Without this, a source that fails to open would leave the loading shown, because
                // prepare never comes.
                hideLoading();
                if (errorListener != null) {
                    errorListener.onShowError(mp, what, extra);
                }
                // Returning true marks the error as handled, so the platform shows no error dialog
                // and MediaPlayer does not call the completion listener.
                return true;
            }
        });
        // Only the buffering start and end codes change the loading. Every other info code passes
        // through untouched.
        super.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer mp, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    showLoading();
                } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    hideLoading();
                }
                return false;
            }
        });
        // Added next to the platform VideoView's own surface callback, which super's constructor
        // registered and which opens the player when the surface exists.
        getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                if (surfaceReadyListener != null) {
                    surfaceReadyListener.surfaceReady(true);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                if (surfaceReadyListener != null) {
                    surfaceReadyListener.surfaceReady(false);
                }
            }
        });
    }

    @Override
    public void setMediaController(android.widget.MediaController mediaController) {
        super.setMediaController(mediaController);
        // A plain android.widget.MediaController is still attached by super, but it leaves the
        // field null.
        controller = mediaController instanceof MediaController ? (MediaController) mediaController : null;
        if (controller != null) {
            // Lets the controller reach this view, including the package-private zoom.
            controller.videoView = this;
        }
    }

    /** Opens the source with the loading shown, and lets the screen set the previous/next buttons for it. */
    @Override
    public void setVideoURI(Uri uri) {
        // Shown first so that the prepared or error callback, which may follow, hides it again.
        showLoading();
        super.setVideoURI(uri);
        if (prevNextListener != null) {
            // Called for each new source, after the platform has begun opening it.
            prevNextListener.updatePrevAndNextBtnStateListener(prevClick, nextClick);
        }
    }

    /** true: playback starts as soon as the source is prepared; false: it waits for start(). */
    public void setPreparing(boolean playWhenPrepared) {
        // Before prepare, the platform's start() and pause() only record the target state, so
        // playback begins or waits once the source is prepared.
        if (playWhenPrepared) {
            start();
        } else {
            pause();
        }
    }

    /** Stops and releases the player, hiding the controller; the next source starts from a clear state. */
    public void release(boolean clearTargetState) {
        // The controller is hidden before the player is stopped, so it does not stay up over an
        // empty surface.
        if (controller != null) {
            controller.hide();
        }
        stopPlayback();
    }

    /** Audio played here has the screen's own audio bar, so touches bring up no controller. */
    public void setMultiMediaVideo(boolean multiMediaVideo) {
        this.multiMediaVideo = multiMediaVideo;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Before anything was played, or for audio, there is no controller to show.
        if (multiMediaVideo || (playFlagListener != null && playFlagListener.isFirstPlayVideo())) {
            // Consuming the touch keeps super from toggling the controller.
            return true;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * Maps a full-screen request to 0 and normal size to 1. For example, zoom(true) calls
     * setVideoSize(0). Package-private, so only classes in this package can ask.
     */
    void zoom(boolean fullScreen) {
        if (zoomListener != null) {
            zoomListener.setVideoSize(fullScreen ? 0 : 1);
        }
    }

    /**
     * Both loading helpers do nothing when no loading listener is set.
     */
    private void showLoading() {
        if (loadingListener != null) {
            loadingListener.showLoading();
        }
    }

    private void hideLoading() {
        if (loadingListener != null) {
            loadingListener.hideLoading();
        }
    }

    public void setOnVideoOnPreparedListener(VideoOnPreparedListener listener) {
        preparedListener = listener;
    }

    public void setOnMediaPlayerOnErrorListener(MediaPlayerOnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnSurfaceReadyListener(SurfaceReadyListener listener) {
        surfaceReadyListener = listener;
    }

    public void setOnPlayAnotherVideoListener(PlayAnotherVideoListener listener) {
        playAnotherListener = listener;
    }

    public void setOnShowLoadingListener(ShowLoadingListener listener) {
        loadingListener = listener;
    }

    public void setOnVideoViewZoomVideoListener(VideoViewZoomVideoListener listener) {
        zoomListener = listener;
    }

    public void setOnUpdatePrevAndNextBtnStateListener(UpdatePrevAndNextBtnStateListener listener) {
        prevNextListener = listener;
    }

    public void setOnGetVideoPlayFlagListener(GetVideoPlayFlagListener listener) {
        playFlagListener = listener;
    }
}
