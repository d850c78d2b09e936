package com.android.player;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Background video on the platform's media player. Zoom model 1 fills the view (centre crop),
 * any other value fits the whole video in it.
 */
public class VideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {
    private MediaPlayer player;
    private Surface surface;
    private int zoomModel;
    private boolean hasSource;
    private boolean prepared;
    private boolean paused;

    public VideoView(Context context) {
        this(context, null);
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
        // One player per view; after release() it is null, so the setters must not be called
        // again.
        player = new MediaPlayer();
        player.setOnPreparedListener(this);
        player.setOnVideoSizeChangedListener(this);
    }

    public void setZoomModel(int zoomModel) {
        this.zoomModel = zoomModel;
    }

    public void setLoop(boolean loop) {
        player.setLooping(loop);
    }

    public void setSoundMute(boolean mute) {
        float volume = mute ? 0f : 1f;
        player.setVolume(volume, volume);
    }

    /**
     * A source the player cannot open leaves the view blank.
     */
    public void setDataSource(String url) {
        try {
            // A player takes a source only once; a second call throws, is caught, and the first
            // source stays.
            player.setDataSource(getContext(), Uri.parse(url));
            hasSource = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void prepareAsync() {
        // Without a source no preparation starts, so onPrepared never runs and nothing plays.
        if (hasSource) {
            player.prepareAsync();
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        // A pause that came before preparation finished holds: playback waits for onResume.
        if (!paused) {
            mp.start();
        }
    }

    public void onPause() {
        paused = true;
        // prepared is false after release(), so these calls never reach the released player.
        if (prepared && player.isPlaying()) {
            player.pause();
        }
    }

    public void onResume() {
        paused = false;
        // Resuming before preparation only clears the flag; onPrepared then starts playback.
        if (prepared && !player.isPlaying()) {
            player.start();
        }
    }

    public void release() {
        prepared = false;
        if (player != null) {
            player.release();
            player = null;
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        // Waits until both the video and the view have a size; this method alone sets the
        // transform.
        if (width <= 0 || height <= 0 || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The texture stretches the video to the view; these ratios undo the stretch before fit is
        // applied.
        float scaleX = (float) width / getWidth();
        float scaleY = (float) height / getHeight();
        // View 1080x1920, video 1920x1080: fill gives fit 1.78 and scales 3.16 by 1.0; fit mode
        // gives 0.5625 and 1.0 by 0.316.
        float fit = zoomModel == 1 ? Math.max(getWidth() / (float) width, getHeight() / (float) height)
                : Math.min(getWidth() / (float) width, getHeight() / (float) height);
        Matrix matrix = new Matrix();
        // Scaling about the centre keeps the image centred, so cropping or bars fall evenly on
        // both sides.
        matrix.setScale(scaleX * fit, scaleY * fit, getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        surface = new Surface(texture);
        // release() may already have run, leaving no player to take the surface.
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        if (player != null) {
            // The player is detached before the surface is released, so it never draws into a
            // released surface.
            player.setSurface(null);
        }
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the view release the texture itself.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
