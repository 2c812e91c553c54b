/*
 * Video view that hosts a TextureView and plays into it with an IjkMediaPlayer. The constructor
 * builds the player and adds the texture view. Preparation starts once a texture exists: from
 * onSurfaceTextureAvailable for the first texture, or from setUri after that. It ends either in
 * onPrepared, which starts playback, or in completion, an error or a failed data source, which
 * clear keep-screen-on and mark the player complete. The player, its Surface and the first texture
 * are shared by all methods until release frees them, after which the null checks turn the control
 * methods into no-ops.
 */
package com.evtaria.cjdzbreading.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.widget.FrameLayout;

import com.evtaria.cjdzbreading.common.utils.LogUtil;

import java.io.IOException;
import java.util.Map;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;

public class IjkVideoPlayer extends FrameLayout implements TextureView.SurfaceTextureListener {
    private String uri = "";
    private boolean hasDownload;
    private Map<String, String> headers;
    private TextureView textureView;

    private SurfaceTexture mSurfaceTexture;
    private Surface surface;

    private IMediaPlayer mediaPlayer = null;
    /**
     * This is a field initializer, run after super() and before the constructor body, so
     * getContext() already returns the passed context and initTextureView can use it.
     */
    private Context mContext = getContext();

    /**
     * Set false only in onPrepared, and true again on completion, error or a data source that
     * cannot be set. onResume restarts playback only while it is false.
     */
    private boolean complete = true;//是否播放完毕或未开始播放

    public IjkVideoPlayer(@NonNull Context context) {
        this(context, null);
    }

    public IjkVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IjkVideoPlayer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initMediaPlayer();
        initTextureView();
    }

    private void initMediaPlayer() {
        mediaPlayer = new IjkMediaPlayer();
        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100L);
        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240L);
        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1L);
        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0L);
        ((IjkMediaPlayer) mediaPlayer).setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1L);
        // Routes audio to the music stream. This call and the option calls above run once per
        // player, at construction.
        mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
    }

    private void initTextureView() {
        textureView = new TextureView(mContext);
        textureView.setSurfaceTextureListener(this);
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER);
        textureView.setLayoutParams(layoutParams);
        addView(textureView);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        // Only the first texture is kept and used for preparation. When the view gets a new
        // texture later, the kept one is put back, so the Surface the player already draws into
        // stays on screen.
        if (mSurfaceTexture == null) {
            mSurfaceTexture = surface;
            prepareMediaPlayer();
        } else {
            textureView.setSurfaceTexture(mSurfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {

    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Returns false while a texture is kept, so TextureView does not free it and
        // onSurfaceTextureAvailable can reattach it. After release() nulls the field, returning
        // true lets TextureView free the current texture.
        return mSurfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    private IMediaPlayer.OnPreparedListener mOnPreparedListener = new IMediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(IMediaPlayer iMediaPlayer) {
            LogUtil.d("onPrepared ——> STATE_PREPARED");
            // Playback starts as soon as preparation finishes; there is no prepared-but-paused
            // state here.
            iMediaPlayer.start();
            complete = false;
        }
    };
    private IMediaPlayer.OnCompletionListener mOnCompletionListener = new IMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(IMediaPlayer iMediaPlayer) {
            LogUtil.d("onCompletion ——> STATE_COMPLETED");
            // Keep-screen-on, set in prepareMediaPlayer, is cleared here and on an error.
            setKeepScreenOn(false);
            complete = true;
            // Only completion calls the outside listener. The error path sets the same flags but
            // does not notify it.
            if (playCompletionListener != null) playCompletionListener.onPlayCompleted();
        }
    };
    private IMediaPlayer.OnErrorListener mOnErrorListener = new IMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
            // Codes -38 and Integer.MIN_VALUE in what or extra are kept out of the log. The state
            // changes below still run for every error.
            if (what != -38 && what != Integer.MIN_VALUE && extra != -38 && extra != Integer.MIN_VALUE)
                LogUtil.d("onError ——> STATE_ERROR ———— what：" + what + ", extra: " + extra);
            setKeepScreenOn(false);
            complete = true;
            return true;
        }
    };
    private IMediaPlayer.OnInfoListener mOnInfoListener = new IMediaPlayer.OnInfoListener() {
        @Override
        public boolean onInfo(IMediaPlayer iMediaPlayer, int what, int extra) {
            switch (what) {
                case IMediaPlayer.MEDIA_INFO_BUFFERING_START:
                    break;
                case IMediaPlayer.MEDIA_INFO_BUFFERING_END:
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    LogUtil.d("onInfo ——> MEDIA_INFO_VIDEO_RENDERING_START：STATE_PLAYING");
                    break;
                case IMediaPlayer.MEDIA_INFO_VIDEO_ROTATION_CHANGED:
                    if (null != textureView) {
                        // extra carries the rotation in degrees, which is applied to the texture
                        // view.
                        textureView.setRotation(extra);
                        LogUtil.d("视频旋转角度：" + extra);
                    }
                    break;
                case IMediaPlayer.MEDIA_INFO_NOT_SEEKABLE:
                    LogUtil.d("视频不能seekTo，为直播视频");
                    break;
                default:
                    LogUtil.d("onInfo ——> what：" + what);
                    break;
            }
            // Every info code is reported as handled.
            return true;
        }
    };

    /**
     * Reset returns the player to idle, where a new data source is accepted. setHasDownload and
     * setHeaders must be called before this, since preparation starts right away, or once the
     * texture becomes available when it is not yet.
     */
    public void setUri(String uri) {
        this.uri = uri;
        reset();
        // Without a texture yet, preparation waits for onSurfaceTextureAvailable, which reads the
        // uri stored above.
        if (mSurfaceTexture != null) prepareMediaPlayer();
    }

    public void setHasDownload(boolean hasDownload) {
        this.hasDownload = hasDownload;
    }

    public void setHeaders(Map<String, String> headers) {
        this.headers = headers;
    }

    private void prepareMediaPlayer() {
        // The screen is kept on from the start of loading, not only from playback.
        setKeepScreenOn(true);
        // The same four listener objects are set again on every call, so setting one twice just
        // replaces it.
        mediaPlayer.setOnPreparedListener(mOnPreparedListener);
        mediaPlayer.setOnCompletionListener(mOnCompletionListener);
        mediaPlayer.setOnErrorListener(mOnErrorListener);
        mediaPlayer.setOnInfoListener(mOnInfoListener);

        try {
            // With hasDownload true, the string goes to setDataSource as it stands. Otherwise it
            // is parsed as a Uri and opened with the headers through the application context, so
            // the headers only matter in that branch.
            if (hasDownload) mediaPlayer.setDataSource(uri);
            else
                mediaPlayer.setDataSource(mContext.getApplicationContext(), Uri.parse(uri), headers);
            // One Surface is made from the kept texture and reused for every later preparation.
            if (surface == null) surface = new Surface(mSurfaceTexture);
            mediaPlayer.setSurface(surface);
            // Returns at once; onPrepared or onError follows through the listeners.
            mediaPlayer.prepareAsync();
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d("STATE_PREPARING");
            setKeepScreenOn(false);
            complete = true;
        }
    }

    public boolean isComplete() {
        return complete;
    }

    public void start() {
        if (mediaPlayer != null) mediaPlayer.start();
    }

    public void onResume() {
        // Example: a pause() call leaves complete false, so this restarts playback. After
        // onCompletion the flag is true and nothing starts.
        if (!isComplete()) {
            if (mediaPlayer != null && !mediaPlayer.isPlaying()) mediaPlayer.start();
        }
    }

    public void release() {
        // The player is reset before release, then the field is nulled so later calls skip it.
        if (mediaPlayer != null) {
            mediaPlayer.reset();
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The Surface and the kept texture go with the player; onSurfaceTextureDestroyed then
        // lets TextureView free its texture.
        if (surface != null) {
            surface.release();
            surface = null;
        }
        if (mSurfaceTexture != null) {
            mSurfaceTexture.release();
            mSurfaceTexture = null;
        }
    }

    public void pause() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
        }

    }

    public void stop() {
        if (mediaPlayer != null) {
            // Neither this method nor reset changes complete, so the flag keeps its earlier value.
            mediaPlayer.stop();
        }
    }

    public void reset() {
        if (mediaPlayer != null) {
            mediaPlayer.reset();
        }

    }

    public long getDuration() {
        // Returns 0 once release has cleared the player.
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0L;
    }

    public long getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0L;
    }

    public void seekTo(long time) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(time);
        }
    }

    public interface PlayCompletionListener {
        void onPlayCompleted();
    }

    /**
     * Optional; while it is null, completion is only logged and recorded.
     */
    private PlayCompletionListener playCompletionListener;

    public void setPlayCompletionListener(PlayCompletionListener listener) {
        this.playCompletionListener = listener;
    }

}
