package dispatch;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.MediaButtonController;
import app.log.Logger;
import app.setting.option.HeadsetKeyOptions;

import voiceassist.VoiceAssistantHelper;

/**
 * Runs the key action chosen in the settings for a media button that reached MediaReceiver. One
 * press is the headset's double click; a second press within FOUR_CLICK_INTERVAL makes it a four
 * click, so while a four-click action is set the double-click action waits for that interval.
 */
public class MediaEventDispatcher {
    public static final long FOUR_CLICK_INTERVAL = 1000;
    private static MediaEventDispatcher instance;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingClick;

    public static synchronized MediaEventDispatcher getInstance() {
        if (instance == null) {
            instance = new MediaEventDispatcher();
        }
        return instance;
    }

    public void dispatch(Context context, Intent intent) {
        KeyEvent keyEvent = intent.getParcelableExtra(Intent.EXTRA_KEY_EVENT);
        // One action per press: the release carries it.
        if (keyEvent == null || keyEvent.getAction() != KeyEvent.ACTION_UP) {
            return;
        }
        int keyCode = keyEvent.getKeyCode();
        Logger.log("media button " + KeyEvent.keyCodeToString(keyCode));
        AppSettings settings = AppSettings.getInstance();
        if (pendingClick != null) {
            handler.removeCallbacks(pendingClick);
            pendingClick = null;
            runAction(context, settings.getFourClickEventId(), keyCode);
        } else if (settings.getFourClickEventId() == HeadsetKeyOptions.CLOSE) {
            runAction(context, settings.getDoubleClickEventId(), keyCode);
        } else {
            pendingClick = () -> {
                pendingClick = null;
                runAction(context, settings.getDoubleClickEventId(), keyCode);
            };
            handler.postDelayed(pendingClick, FOUR_CLICK_INTERVAL);
        }
    }

    /**
     * action is a HeadsetKeyOptions id; HEADSET_DEFAULT passes the headset's own key on.
     */
    public final void runAction(Context context, int action, int keyCode) {
        MediaButtonController buttons = MediaButtonController.getInstance();
        switch (action) {
            case HeadsetKeyOptions.PLAY_PAUSE:
                buttons.sendKey(KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE);
                break;
            case HeadsetKeyOptions.PREVIOUS:
                buttons.sendKey(KeyEvent.KEYCODE_MEDIA_PREVIOUS);
                break;
            case HeadsetKeyOptions.NEXT:
                buttons.sendKey(KeyEvent.KEYCODE_MEDIA_NEXT);
                break;
            case HeadsetKeyOptions.VOICE_ASSISTANT:
                String pkg = VoiceAssistantHelper.findInstalledVoiceAssistant(context);
                if (pkg != null) {
                    VoiceAssistantHelper.launchVoiceAssistant(context, pkg);
                } else {
                    VoiceAssistantHelper.verifyVoiceAssistant(context);
                }
                break;
            case HeadsetKeyOptions.HEADSET_DEFAULT:
                buttons.sendKey(keyCode);
                break;
            default:
                break;
        }
    }
}
