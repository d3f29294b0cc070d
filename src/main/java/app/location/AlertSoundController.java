/*
 * Plays an alert sound in a loop and stops it after 30 seconds or on an explicit stop(), restoring
 * the music stream volume it found at start. play() saves the current music volume, builds a fresh
 * MediaPlayer and schedules a Timer. Each time playback completes while the alert is active, the
 * sound restarts one volume step louder. Two checkable buttons each silence one stereo channel of
 * the current player, and checking one unchecks the other. The timer thread never calls stop()
 * itself; it posts a message to a Handler, and the Handler runs stop().
 */
package app.location;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;

import app.alert.AlertStateListener;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.button.checkablebutton.CheckableButton;
import com.zalrelia.fenrilix.view.customview.button.iconbutton.IconButton;

import androidx.annotation.NonNull;

import java.util.Timer;
import java.util.TimerTask;

import app.log.Logger;
import app.checkable.CheckEventListener;

/**
 * 提示音控制器，控制提示音播放，静音，自动取消
 */
public class AlertSoundController {

    public IconButton iconButton;
    public CheckableButton headsetButton;
    public CheckableButton checkButton;
    public AlertStateListener listener;

    public Context context;
    public int originalVolume;
    public MediaPlayer player;
    public boolean isPlaying = false;

    public Timer stopTimer;
    public Handler handler;
    /**
     * Message code that the timer posts and the handler matches to trigger stop().
     */
    public final int stopMessage = 1;

    public AlertSoundController(Context context,
                                CheckableButton headsetButton,
                                CheckableButton iconButton1,
                                AlertStateListener listener) {
        this.headsetButton = headsetButton;
        this.iconButton = iconButton;
        this.checkButton = iconButton1;
        this.listener = listener;
        this.context = context;

        // A no-argument Handler binds to the Looper of the thread running the constructor, so
        // stop() runs on that thread and not on the Timer's background thread.
        handler = new Handler() {
            @Override
            public void handleMessage(@NonNull Message msg) {
                super.handleMessage(msg);
                if (msg.what == stopMessage) {
                    stop();
                }
            }
        };
        bindButtons();
    }

    public final void bindButtons() {
        // Checking the headset button sets the volumes to (0, 1), which silences the left channel
        // and keeps the right at full. It then unchecks the other button, so only one channel is
        // muted at a time. Unchecking either button sets both channels back to 1. These handlers
        // act on whichever player the latest play() created.
        headsetButton.setCheckEvent(new CheckEventListener() {
            @Override
            public void onChecked() {
                player.setVolume(0, 1);
                checkButton.uncheck();
            }

            @Override
            public void onUnchecked() {
                player.setVolume(1, 1);
            }
        });
        checkButton.setCheckEvent(new CheckEventListener() {
            @Override
            public void onChecked() {
                player.setVolume(1, 0);
                headsetButton.uncheck();
            }

            @Override
            public void onUnchecked() {
                player.setVolume(1, 1);
            }
        });
    }

    public void play() {
        listener.onAlertStateChanged(true);
        AudioManager audioManager = (AudioManager) context.getSystemService(
            Context.AUDIO_SERVICE);
        // The volume is saved before looping starts, because every completed loop raises it by one
        // step; stop() writes this saved value back.
        originalVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        // A player left from an earlier play() is released before it is replaced, since stop()
        // only stops it.
        if (player != null) {
            player.release();
        }
        player = MediaPlayer.create(context, R.raw.bibi);
        player.setVolume(1, 1);
        // The flag is set before start() because the completion listener uses it to decide whether
        // to loop again.
        isPlaying = true;
        player.setOnCompletionListener(this::onPlaybackCompleted);
        player.start();

        // Each call to play() creates a new Timer and stores it in stopTimer, which cancelTimer()
        // later cancels.
        scheduleAutoStop();
    }

    public final void raiseVolume() {
        AudioManager audioManager = (AudioManager) context.getSystemService(
            Context.AUDIO_SERVICE);
        // Raises the music stream by one step, and FLAG_PLAY_SOUND plays the system feedback
        // sound.
        audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC,
                                        AudioManager.ADJUST_RAISE,
                                        AudioManager.FLAG_PLAY_SOUND);
    }

    /**
     * While isPlaying is true, each completion restarts the clip and raises the volume one step,
     * so the alert gets louder until stop() restores originalVolume.
     */
    private void onPlaybackCompleted(MediaPlayer mp) {
        Logger.info("setOnCompletionListener");
        if (isPlaying) {
            player.start();
            raiseVolume();
        }
    }

    /**
     * 设置定时器，在 30 秒后停止播放
     */
    public final void scheduleAutoStop() {
        stopTimer = new Timer();
        stopTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Only a message is posted here, so stop() and the player and AudioManager calls
                // it makes run on the handler's thread.
                handler.sendEmptyMessage(
                    stopMessage);
            }
        }, 30_000);
    }

    public void stop() {
        // The guard makes repeated calls harmless. This matters because both the timer and callers
        // may call stop(), and the guard also protects cancelTimer() from running before any timer
        // exists.
        if (isPlaying) {
            isPlaying = false;
            listener.onAlertStateChanged(false);
            // The player is stopped but not released here; the next play() releases it.
            player.stop();
            AudioManager audioManager = (AudioManager) context.getSystemService(
                Context.AUDIO_SERVICE);
            audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                                         originalVolume,
                                         AudioManager.FLAG_PLAY_SOUND);
            cancelTimer();
        }
    }

    public final void cancelTimer() {
        // This assumes scheduleAutoStop() has already run. stop() reaches this only after play()
        // has set isPlaying and scheduled the timer.
        stopTimer.cancel();
    }
}
