/*
 * Wraps one BDCloudMediaPlayer so callers can start, pause or seek at any time. Requests made
 * before the player is ready are stored in targetPlaying and pendingSeek, then applied in the
 * prepared callback. openVideo builds a fresh player for the current path, routes its callbacks
 * through setState and fail, and prepares it asynchronously. The surface callbacks attach or
 * detach the display whenever the surface comes or goes, so the surface and the player may appear
 * in either order. onLayout sizes the surface to the video once its dimensions are known.
 * enterBackground and enterForeground pair up to restore the caller's play intent.
 */
package com.teltevel.courseworks.widget;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.baidu.cloud.media.player.BDCloudMediaPlayer;
import com.baidu.cloud.media.player.IMediaPlayer;

import java.io.IOException;

/**
 * The live room's video view: a surface played by a BDCloudMediaPlayer, with a spinner while
 * the stream buffers (showCacheInfo). start() before the player is ready opens the path and
 * starts once prepared; the state of the player is reported to an OnPlayerStateListener.
 */
public class BDCloudVideoView extends FrameLayout implements SurfaceHolder.Callback {

    private static final String TAG = "BDCloudVideoView";
    /**
     * Passed as the what code to fail when opening the source throws, because no player callback
     * supplies a code in that case.
     */
    private static final int MEDIA_ERROR_UNKNOWN = 1;

    public enum PlayerState {
        STATE_ERROR, STATE_IDLE, STATE_PREPARING, STATE_PREPARED, STATE_PLAYING, STATE_PAUSED,
        STATE_PLAYBACK_COMPLETED
    }

    public interface OnPlayerStateListener {
        void onPlayerStateChanged(PlayerState nowState);
    }

    /** Scaling modes: 1 fits the video inside the view, 2 fills the view (cropping), 3 stretches. */
    private static final int SCALING_FILL = 2;
    /**
     * In this mode onLayout returns early, so the surface keeps the full frame that super.onLayout
     * gave it. Mode 2 uses the larger scale factor; any other value, including the default 1, uses
     * the smaller one.
     */
    private static final int SCALING_STRETCH = 3;

    private final SurfaceView surfaceView;
    private final ProgressBar cacheView;
    private SurfaceHolder surfaceHolder;
    private BDCloudMediaPlayer player;
    private String path;
    private PlayerState state = PlayerState.STATE_IDLE;
    /**
     * What the caller last asked for. start sets it; pause, stopPlayback, completion and errors
     * clear it. The prepared callback starts playback only while it is still set.
     */
    private boolean targetPlaying;
    /**
     * Set by enterBackground and consumed once by enterForeground, so a second enterForeground
     * does nothing.
     */
    private boolean resumeOnForeground;
    private boolean showCache;
    private boolean logEnabled;
    private int scalingMode = 1;
    /**
     * A seek asked for before the player was ready, applied once in onPrepared. Zero means none,
     * so a seek to 0 requested before preparation is not replayed.
     */
    private long pendingSeek;

    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private OnPlayerStateListener onPlayerStateListener;

    public BDCloudVideoView(Context context) {
        super(context);
        surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        cacheView = new ProgressBar(context);
        cacheView.setVisibility(View.GONE);
        // Added after the surface, so the FrameLayout draws the spinner above the video.
        addView(cacheView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener listener) {
        onPreparedListener = listener;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener listener) {
        onCompletionListener = listener;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener listener) {
        onErrorListener = listener;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener listener) {
        onInfoListener = listener;
    }

    public void setOnPlayerStateListener(OnPlayerStateListener listener) {
        onPlayerStateListener = listener;
    }

    public void setVideoScalingMode(int mode) {
        scalingMode = mode;
        // Triggers onLayout, which recomputes the surface bounds for the new mode.
        requestLayout();
    }

    /**
     * How long the stream is probed before playing; the MediaPlayer under the stand-in probes on
     * its own, so nothing is set.
     */
    public void setMaxProbeTime(int ms) {
    }

    public void showCacheInfo(boolean show) {
        showCache = show;
        if (!show) {
            cacheView.setVisibility(View.GONE);
        }
    }

    public void setVideoPath(String path) {
        this.path = path;
        // A seek stored for the previous source must not carry over to the new one. openVideo then
        // releases any old player.
        pendingSeek = 0;
        openVideo();
    }

    public void start() {
        targetPlaying = true;
        // When the player is prepared, paused or completed, playback resumes at once. With no
        // player, or when idle or in error, the source is reopened. While preparing, nothing is
        // done here: the prepared callback sees targetPlaying and starts playback itself.
        if (isInPlaybackState()) {
            player.start();
            setState(PlayerState.STATE_PLAYING);
        } else if (player == null || state == PlayerState.STATE_IDLE || state == PlayerState.STATE_ERROR) {
            openVideo();
        }
    }

    public void pause() {
        targetPlaying = false;
        // If nothing is playing yet, clearing targetPlaying is enough to cancel a start that is
        // pending during preparation.
        if (isInPlaybackState() && player.isPlaying()) {
            player.pause();
            setState(PlayerState.STATE_PAUSED);
        }
    }

    public boolean isPlaying() {
        return isInPlaybackState() && player.isPlaying();
    }

    public void seekTo(int msec) {
        if (isInPlaybackState()) {
            player.seekTo(msec);
        } else {
            // A later call overwrites an earlier stored seek; only the last one is applied.
            pendingSeek = msec;
        }
    }

    public void stopPlayback() {
        targetPlaying = false;
        if (player != null) {
            // stop is called only in a playback state, but release always runs. The IDLE state is
            // reported only when a player existed.
            if (isInPlaybackState()) {
                player.stop();
            }
            player.release();
            player = null;
            cacheView.setVisibility(View.GONE);
            setState(PlayerState.STATE_IDLE);
        }
    }

    public void release() {
        stopPlayback();
    }

    public void enterBackground() {
        // Must be read before pause(), which clears targetPlaying. This also counts a start that
        // is still waiting for preparation.
        resumeOnForeground = isPlaying() || targetPlaying;
        pause();
    }

    public void enterForeground() {
        if (resumeOnForeground) {
            resumeOnForeground = false;
            // If the player was released while in the background, state is IDLE and start()
            // reopens the path.
            start();
        }
    }

    /**
     * PREPARING, IDLE and ERROR are excluded, so player calls such as start, seekTo and
     * getVideoWidth run only after preparation.
     */
    private boolean isInPlaybackState() {
        return player != null && (state == PlayerState.STATE_PREPARED || state == PlayerState.STATE_PLAYING
                || state == PlayerState.STATE_PAUSED || state == PlayerState.STATE_PLAYBACK_COMPLETED);
    }

    /**
     * Notifies the listener synchronously on every call, even when the state does not change.
     */
    private void setState(PlayerState newState) {
        state = newState;
        if (logEnabled) {
            Log.d(TAG, "state " + newState);
        }
        if (onPlayerStateListener != null) {
            onPlayerStateListener.onPlayerStateChanged(newState);
        }
    }

    private void openVideo() {
        if (path == null) {
            return;
        }
        if (player != null) {
            // Any previous player is released before being replaced, so only one player holds the
            // source and the surface.
            player.release();
        }
        player = new BDCloudMediaPlayer(getContext());
        player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The state is set first so that the start() below sees a playback state and calls
                // player.start instead of reopening. requestLayout lets onLayout use the video
                // size, which is now known.
                setState(PlayerState.STATE_PREPARED);
                requestLayout();
                if (onPreparedListener != null) {
                    onPreparedListener.onPrepared(mp);
                }
                // The seek is applied before start, so playback begins at the requested position.
                if (pendingSeek > 0) {
                    mp.seekTo(pendingSeek);
                    pendingSeek = 0;
                }
                if (targetPlaying) {
                    start();
                }
            }
        });
        player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                // After completion the state is PLAYBACK_COMPLETED, which counts as a playback
                // state, so a later start() restarts the same player without preparing again.
                targetPlaying = false;
                setState(PlayerState.STATE_PLAYBACK_COMPLETED);
                if (onCompletionListener != null) {
                    onCompletionListener.onCompletion(mp);
                }
            }
        });
        player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(IMediaPlayer mp, int what, int extra) {
                return fail(mp, what, extra);
            }
        });
        player.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                // The spinner is shown only when showCacheInfo(true) was called, but it is hidden
                // on buffering end either way.
                if (showCache && what == IMediaPlayer.MEDIA_INFO_BUFFERING_START) {
                    cacheView.setVisibility(View.VISIBLE);
                } else if (what == IMediaPlayer.MEDIA_INFO_BUFFERING_END) {
                    cacheView.setVisibility(View.GONE);
                }
                // Returns false when no info listener is set.
                return onInfoListener != null && onInfoListener.onInfo(mp, what, extra);
            }
        });
        try {
            player.setDataSource(path);
            // The surface may not exist yet; surfaceCreated attaches it later.
            if (surfaceHolder != null) {
                player.setDisplay(surfaceHolder);
            }
            player.prepareAsync();
            setState(PlayerState.STATE_PREPARING);
        } catch (IOException | RuntimeException e) {
            Log.w(TAG, "cannot open " + path, e);
            // Reports the failure like a player error: targetPlaying is cleared, the spinner is
            // hidden and the state becomes ERROR.
            fail(player, MEDIA_ERROR_UNKNOWN, 0);
        }
    }

    private boolean fail(IMediaPlayer mp, int what, int extra) {
        targetPlaying = false;
        cacheView.setVisibility(View.GONE);
        setState(PlayerState.STATE_ERROR);
        // With no error listener the error counts as handled (true); otherwise the listener's
        // answer is returned.
        return onErrorListener == null || onErrorListener.onError(mp, what, extra);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example with a 1080x1920 view and 1280x720 video: sx=0.84375 and sy≈2.667. Fit uses
        // 0.84375, giving 1080x608 laid out from top 656 to bottom 1264. Fill uses 2.667, giving
        // 3413x1920 with left=-1166, so the sides are cropped.
        if (!isInPlaybackState() || scalingMode == SCALING_STRETCH) {
            return;
        }
        int videoWidth = player.getVideoWidth();
        int videoHeight = player.getVideoHeight();
        // Until the player reports dimensions they are zero, and the surface keeps its full-frame
        // layout.
        if (videoWidth <= 0 || videoHeight <= 0) {
            return;
        }
        int width = right - left;
        int height = bottom - top;
        float sx = width / (float) videoWidth;
        float sy = height / (float) videoHeight;
        float scale = scalingMode == SCALING_FILL ? Math.max(sx, sy) : Math.min(sx, sy);
        int w = Math.round(videoWidth * scale);
        int h = Math.round(videoHeight * scale);
        surfaceView.layout((width - w) / 2, (height - h) / 2, (width + w) / 2, (height + h) / 2);
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Kept so that a player created later by openVideo can be attached to the surface at once.
        surfaceHolder = holder;
        if (player != null) {
            player.setDisplay(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Detaching the surface means the player no longer draws to a surface that has been
        // destroyed. The next surfaceCreated reattaches it.
        surfaceHolder = null;
        if (player != null) {
            player.setDisplay(null);
        }
    }
}
