package app.media.session;

import android.content.Context;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;

import app.media.control.MediaControl;

/**
 * Reports the app's own session as playing while started, which is what makes the system route
 * media buttons to it; stop lets go of the session.
 */
public class SessionHelperImpl implements SessionHelper {
    public Context context;
    public MediaSession session;
    public MediaControl mediaControl;

    public SessionHelperImpl(Context context, MediaSession session, MediaControl mediaControl) {
        this.context = context;
        this.session = session;
        this.mediaControl = mediaControl;
    }

    @Override
    public void setSession(MediaSession session) {
        this.session = session;
    }

    @Override
    public void start() {
        if (session != null) {
            session.setPlaybackState(new PlaybackState.Builder()
                    .setActions(PlaybackState.ACTION_PLAY_PAUSE | PlaybackState.ACTION_SKIP_TO_NEXT
                            | PlaybackState.ACTION_SKIP_TO_PREVIOUS)
                    .setState(PlaybackState.STATE_PLAYING, 0, 1f)
                    .build());
        }
    }

    @Override
    public void stop() {
        session = null;
    }
}
