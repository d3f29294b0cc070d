/*
 * Plays an encrypted raw video on its own surface from a VideoConfig that supplies size, resource
 * id, looping and a completion listener. play stores the config, resizes the view and, unless
 * already playing, calls initConfig. initConfig decrypts the resource, prepares the shared
 * mediaPlayer and registers a SurfaceCallback. That callback replays when the surface is created,
 * attaches the display when it changes, and releases the player through destroy. After destroy,
 * mediaPlayer stays null until initConfig creates a new one.
 */
package com.zalrelia.fenrilix.view.customview.videoplayer;

import android.content.Context;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import java.io.IOException;

import helper.ResourceCrypto;
import player.VideoPlayer;
import video.VideoConfig;

public class MyVideoPlayer extends SurfaceView implements VideoPlayer {


    public Context context;
    public MediaPlayer mediaPlayer;
    public SurfaceHolder surfaceHolder;
    public VideoConfig config;
    private final SurfaceCallback surfaceCallback = new SurfaceCallback();

    public MyVideoPlayer(Context context) {
        super(context);
        initPlayer(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPlayer(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPlayer(context);
    }

    public MyVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPlayer(context);
    }


    public final void ignoreText (String sss) {}



    /**
     * 初始化播放器
     */
    public final void initPlayer(Context ctt) {
        context = ctt;
        mediaPlayer = new MediaPlayer();
    }

    /**
     * 播放
     */
    @Override
    public int play(VideoConfig config) {
        // A null config returns -1 before the view or the player is touched.
        if (config == null) {
            return -1;
        }
        this.config = config;
        ViewGroup.LayoutParams layoutParams = this.getLayoutParams();
        layoutParams.width = this.config.getWidth();
        layoutParams.height = this.config.getHeight();
        // When already playing, only the stored config and the size change, and the result is 1,
        // the same as after a fresh start.
        if (isPlaying()) {
            return 1;
        }
        int i = initConfig(this.config.getRawId());
        // initConfig returns 1 only after prepare succeeded, so start never runs on an unprepared
        // player; a -1 is passed back unchanged.
        if (i > 0) {
            mediaPlayer.start();
        }
        return i;
    }

    /**
     * 销毁
     */
    @Override
    public void destroy() {
        // Stop is tried only while playing; the finally block clears the field even if release
        // threw, so later calls see null.
        try {
            if (isPlaying()) {
                mediaPlayer.stop();
            }
            if (mediaPlayer != null) {
                mediaPlayer.reset();
                mediaPlayer.release();
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            mediaPlayer = null;
        }
    }

    /**
     * 是否正在播放
     */
    @Override
    public boolean isPlaying() {
        if (mediaPlayer == null) {
            return false;
        }
        try {
            return mediaPlayer.isPlaying();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 初始化配置
     */
    @Override
    public int initConfig(int rawId) {
        // Creates a new player after destroy, so play works again once the surface has been
        // rebuilt.
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
        }
        try {
            mediaPlayer.reset();
            // The raw resource is decrypted before it reaches setDataSource; any exception in this
            // block makes the method return -1.
            mediaPlayer.setDataSource(ResourceCrypto.decryptRaw(this.getResources(), rawId, "YOUR_16_BYTE_KEY"));
            surfaceHolder = this.getHolder();
            surfaceHolder.addCallback(surfaceCallback);
            mediaPlayer.prepare();
            mediaPlayer.setOnInfoListener(new MediaPlayer.OnInfoListener() {
                @Override
                public boolean onInfo(MediaPlayer mp, int what, int extra) {
                    // The view's background stays until the first frame renders, then turns
                    // transparent so the video shows through.
                    if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                        //re-background
                        MyVideoPlayer.this.setBackgroundColor(Color.TRANSPARENT);
                    }
                    return true;
                }
            });
            // If no play call has stored a config yet, this line throws a NullPointerException,
            // which the last catch turns into -1.
            if (config.getOnCompletionListener() != null) {
                mediaPlayer.setOnCompletionListener(config.getOnCompletionListener());
            }
            mediaPlayer.setLooping(config.isLooping());
            return 1;
        } catch (IOException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return -1;
    }

    /**
     * surface内容观察
     */
    public class SurfaceCallback implements SurfaceHolder.Callback {


        @Override
        public void surfaceCreated(SurfaceHolder holder) {
            // Replays with the stored config; a player that is already playing returns 1 without a
            // restart.
            play(config);
        }

        @Override
        public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            if (mediaPlayer != null) {//防止出现错误
                try {
                    // The display is attached on every surface change, the only place in this code
                    // where the player receives one.
                    mediaPlayer.setDisplay(holder);
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        public void surfaceDestroyed(SurfaceHolder holder) {
            // Only a player that is still playing is released; a stopped one keeps its resources.
            if (mediaPlayer != null && isPlaying()) {
                try {
                    destroy();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

}
