package app.media.session;

import android.media.session.MediaSession;

/**
 * Keeps the app's own media session receiving the headset's media buttons while started.
 */
public interface SessionHelper {
    void setSession(MediaSession session);

    void start();

    void stop();
}
