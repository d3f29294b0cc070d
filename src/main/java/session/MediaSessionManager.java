package session;

import android.media.session.MediaController;

import com.zalrelia.fenrilix.MyApplication;

import app.media.control.MediaSessionController;

/**
 * Holds the app's one MediaSessionController, made on first use.
 */
public class MediaSessionManager {
    private static MediaSessionManager instance;
    private MediaSessionController sessionController;

    public static synchronized MediaSessionManager getInstance() {
        if (instance == null) {
            instance = new MediaSessionManager();
        }
        return instance;
    }

    public synchronized MediaSessionController getSessionController() {
        if (sessionController == null) {
            sessionController = new MediaSessionController(MyApplication.getInstance());
        }
        return sessionController;
    }

    /**
     * Lets go of the app's own session, if one was made, so media buttons go to the playing app.
     */
    public synchronized void releaseSession() {
        if (sessionController != null) sessionController.releaseSession();
    }

    /**
     * The active session of the app playing media, or null when there is none or no access to it.
     */
    public MediaController getMediaSession() {
        return getSessionController().findExternalController();
    }
}
