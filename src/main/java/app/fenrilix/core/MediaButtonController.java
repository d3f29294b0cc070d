package app.fenrilix.core;

import android.media.session.MediaController;
import android.view.KeyEvent;

import app.media.control.MediaSessionController;

import media.MediaKeyController;

import session.MediaSessionManager;

/**
 * Media keys for what plays on the phone: sent to the playing app's active media session when the
 * notification listener gives access to it, otherwise dispatched as a system media key.
 */
public class MediaButtonController {
    private static MediaButtonController instance;

    public static synchronized MediaButtonController getInstance() {
        if (instance == null) {
            instance = new MediaButtonController();
        }
        return instance;
    }

    public void play() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PLAY);
    }

    public void pause() {
        sendKey(KeyEvent.KEYCODE_MEDIA_PAUSE);
    }

    public void sendKey(int keyCode) {
        MediaSessionController sessions = MediaSessionManager.getInstance().getSessionController();
        MediaController controller = sessions.findExternalController();
        if (controller != null) {
            sessions.sendKeyPress(controller, keyCode);
        } else {
            MediaKeyController.getInstance().sendMediaKeyPress(keyCode);
        }
    }
}
