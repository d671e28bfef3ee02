/*
 * Starts the MediaPlayer only once three conditions hold: it has been prepared, the TextureView's
 * surface exists, and play was asked for. Each of onPrepared, onSurfaceTextureAvailable and play
 * records its condition and calls startIfReady, so these events can arrive in any order. When the
 * video size is known, the view applies a crop transform for CENTER_CROP.
 */
package com.galvobex.project.widget;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

import java.io.IOException;

/**
 * Plays a video on a TextureView, scaled by its ScaleType. The player starts once both the surface
 * exists and play() was asked for.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener {

    public enum ScaleType {
        CENTER_CROP
    }

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private ScaleType scaleType;
    /**
     * Set once by onPrepared; pause and startIfReady check it because the player can't be paused
     * or started before then.
     */
    private boolean prepared;
    /**
     * Cleared by pause and stop, so a surface or preparation that arrives later does not restart
     * playback.
     */
    private boolean playRequested;
    /**
     * Follows the surface's lifetime: set when it becomes available and cleared when it is
     * destroyed.
     */
    private boolean hasSurface;

    public TextureVideoView(Context context) {
        super(context);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
        mediaPlayer.setOnPreparedListener(this);
        mediaPlayer.setOnVideoSizeChangedListener(this);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    /**
     * The descriptor is closed once the player has it, and preparation runs in the background,
     * ending in onPrepared. If setDataSource throws, the trace is printed and the player stays
     * unprepared, so play does nothing.
     */
    public void setDataSource(AssetFileDescriptor descriptor) {
        try {
            mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getLength());
            descriptor.close();
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void setLooping(boolean looping) {
        mediaPlayer.setLooping(looping);
    }

    public void play() {
        playRequested = true;
        startIfReady();
    }

    public void pause() {
        playRequested = false;
        if (prepared && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }
    }

    /**
     * After release the player cannot be used again by this view.
     */
    public void stop() {
        playRequested = false;
        mediaPlayer.release();
    }

    private void startIfReady() {
        // The isPlaying check keeps a later event from calling start again on a player that is
        // already running.
        if (prepared && hasSurface && playRequested && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
        }
    }

    @Override
    public void onPrepared(MediaPlayer player) {
        prepared = true;
        startIfReady();
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer player, int videoWidth, int videoHeight) {
        // Other scale types, or a zero size from either the video or a view not yet laid out,
        // leave the transform as it is.
        if (scaleType != ScaleType.CENTER_CROP || videoWidth == 0 || videoHeight == 0 || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The view stretches the video to its own size; scaling back by the larger ratio crops
        // the overflow around the centre.
        float scaleX = (float) videoWidth / getWidth();
        float scaleY = (float) videoHeight / getHeight();
        // Example: a 1080x1920 view and a 1920x1080 video give scaleX 1.778 and scaleY 0.5625, so
        // scale is 1.778. The X factor becomes 3.16 and the Y factor 1.0, so the video fills the
        // height and the extra width is cropped around the centre.
        float scale = Math.max(1f / scaleX, 1f / scaleY);
        Matrix matrix = new Matrix();
        matrix.setScale(scaleX * scale, scaleY * scale, getWidth() / 2f, getHeight() / 2f);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // A new Surface is made each time the texture becomes available, since the previous
        // texture is gone after onSurfaceTextureDestroyed.
        mediaPlayer.setSurface(new Surface(surfaceTexture));
        hasSurface = true;
        startIfReady();
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        // Returning true lets the TextureView release the SurfaceTexture itself.
        hasSurface = false;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
