/*
 * Turns worn-state changes into play or pause requests, and can also inject media key presses.
 * updateState tracks two PlayState values and derives an action for each with resolveAction. It
 * merges the two with mergeActions, then calls startPlayback or pausePlayback, which defer to
 * MediaButtonController and the user settings. sendPlay and sendPause instead build key events and
 * hand them to MediaSessionManager through reflection, which needs setContext first.
 */
package media;

import android.content.Context;
import android.media.session.MediaSessionManager;
import android.os.SystemClock;
import android.view.KeyEvent;

import java.lang.reflect.Method;

import app.log.Logger;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.MediaButtonController;

public class MediaKeyController {
    /**
     * Volatile together with the second null check inside the lock, so concurrent first calls
     * create at most one instance.
     */
    private static volatile MediaKeyController instance;
    private Context context;

    public enum PlaybackAction {
        NotChange,
        Play,
        Pause
    }

    public enum PlayState {
        Undefined,
        On,
        Off
    }

    /**
     * Both states start Undefined, so the first real state reported for each never triggers an
     * action.
     */
    private PlayState currentState = PlayState.Undefined;
    private PlayState pendingState = PlayState.Undefined;

    public static MediaKeyController getInstance() {
        if (instance == null) {
            synchronized (MediaKeyController.class) {
                if (instance == null) {
                    instance = new MediaKeyController();
                }
            }
        }
        return instance;
    }

    /**
     * Requires setContext beforehand. Reflection failures and any exception thrown by the invoked
     * method are caught and printed, so callers get no signal that dispatch failed.
     */
    public final void dispatchMediaKey(KeyEvent event) {
        MediaSessionManager msm = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
        try {
            Class<?> msmCls = Class.forName("android.media.session.MediaSessionManager");
            Method dispatchMediaKeyEvent = msmCls.getDeclaredMethod("dispatchMediaKeyEvent", KeyEvent.class);
            dispatchMediaKeyEvent.invoke(msm, event);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Example: Off to On gives Play and On to Off gives Pause, while Undefined to On, On to On and
     * anything to Undefined give NotChange.
     */
    public final PlaybackAction resolveAction(PlayState oldState, PlayState newState) {
        if (newState == PlayState.Undefined) return PlaybackAction.NotChange;
        if (oldState == newState) return PlaybackAction.NotChange;
        if (oldState == PlayState.Undefined) return PlaybackAction.NotChange;
        return (newState == PlayState.On) ? PlaybackAction.Play : PlaybackAction.Pause;
    }

    /**
     * Runs only while getPauseWhenPutOff() is true.
     */
    public final void pausePlayback() {
        if (AppSettings.getInstance().getPauseWhenPutOff()) {
            MediaButtonController.getInstance().pause();
        }
    }

    /**
     * Runs only while getPlayWhenWear() is true.
     */
    public final void startPlayback() {
        if (AppSettings.getInstance().getPlayWhenWear()) {
            MediaButtonController.getInstance().play();
        }
    }

    public final void sendMediaKeyPress(int keyCode) {
        Logger.log("send dispatchMediaKeyEvent");
        long timestamp = SystemClock.uptimeMillis();
        // Down and up share one timestamp and a repeat count of 0, forming a single press of the
        // key.
        dispatchMediaKey(new KeyEvent(timestamp, timestamp, KeyEvent.ACTION_DOWN, keyCode, 0));
        dispatchMediaKey(new KeyEvent(timestamp, timestamp, KeyEvent.ACTION_UP, keyCode, 0));
    }

    public void sendPause() {
        sendMediaKeyPress(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public void sendPlay() {
        sendMediaKeyPress(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Each state is compared with its own previous value and then stored, so a repeated call with
     * the same pair yields NotChange for both.
     */
    public void updateState(PlayState newState, PlayState pendingState) {
        PlaybackAction act1 = resolveAction(currentState, newState);
        currentState = newState;
        PlaybackAction act2 = resolveAction(this.pendingState, pendingState);
        this.pendingState = pendingState;
        PlaybackAction combined = mergeActions(act1, act2);
        if (combined == PlaybackAction.Play) {
            startPlayback();
        } else if (combined == PlaybackAction.Pause) {
            pausePlayback();
        }
    }

    /**
     * Opposing actions cancel out. Example: Play with Pause gives NotChange, NotChange with Pause
     * gives Pause, and Play with NotChange gives Play.
     */
    public final PlaybackAction mergeActions(PlaybackAction a1, PlaybackAction a2) {
        if (a1 == PlaybackAction.NotChange && a2 == PlaybackAction.NotChange) return PlaybackAction.NotChange;
        if (a1 == PlaybackAction.NotChange) return a2;
        if (a1 == PlaybackAction.Play) {
            return (a2 == PlaybackAction.Pause) ? PlaybackAction.NotChange : PlaybackAction.Play;
        }
        if (a1 == PlaybackAction.Pause) {
            return (a2 == PlaybackAction.Play) ? PlaybackAction.NotChange : PlaybackAction.Pause;
        }
        return PlaybackAction.NotChange;
    }
}
