/*
 * Owns this app's MediaSession and queries other apps' sessions through MediaSessionManager. The
 * constructor runs init, which registers an active-sessions listener under the
 * NotificationListener component, creates the session and wraps it in a MediaSessionBridge held as
 * the PlaybackController. activate switches the session on, routes media button intents to
 * MediaReceiver and starts the bridge; releaseSession tears the session down and releases the
 * bridge, and release also unregisters the listener. getExternalController and sendMediaKey
 * forward a NEXT key press to the first active session from another package.
 */
package app.media.session;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.MediaSessionManager;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.zalrelia.fenrilix.mediacontrol.listener.MediaReceiver;
import com.zalrelia.fenrilix.mediacontrol.listener.NotificationListener;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

import n4.PlayerManager;

import V5.FeatureFlags;

import v4.MediaSessionBridge;
import v4.PlaybackController;

public class MediaSessionHandler implements MediaSessionController {

    public final String tag = MediaSessionHandler.class.getSimpleName();
    public final String sessionTag = "FenriLixMediaSession";

    public List<MediaController> controllers;
    public Context context;
    public MediaSession session;
    /**
     * Component given to MediaSessionManager; queries made with it throw SecurityException, caught
     * in this class, when the app has no access to other sessions.
     */
    public ComponentName notificationListener;
    public PlaybackController controller;
    public MediaSessionManager.OnActiveSessionsChangedListener sessionListener;
    public MediaReceiver mediaReceiver;
    public boolean active = false;
    /**
     * SystemClock.uptimeMillis of the latest dispatchNextTrack call, 0 until the first one.
     */
    public long lastNextTime = 0;
    public long lastEventTime = 0;

    public MediaSessionHandler(final Context context) {
        this.context = context;
        init();
    }

    @Override
    public void release() {
        // The session is torn down before unregistering, and a SecurityException from
        // unregistering is only logged, so that failure does not abort release.
        releaseSession();
        try {
            MediaSessionManager manager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            manager.removeOnActiveSessionsChangedListener(sessionListener);
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.error("initSessionChangeListener");
        }
    }

    @Override
    public MediaController getExternalController() {
        MediaController controller = null;
        // Null means the query hit a SecurityException; the check below treats it like an empty
        // list.
        List<MediaController> controllers = getActiveControllers();
        if (controllers != null && controllers.size() != 0) {
            for (MediaController con : controllers) {
                // Skips entries with a null or empty package name and entries from this app; for
                // the list [this app, other app] the second controller is returned.
                if (!TextUtils.isEmpty(con.getPackageName()) && !con.getPackageName().equals(context.getPackageName())) {
                    controller = con;
                    break;
                }
            }
        }

        return controller;
    }

    @Override
    public void releaseSession() {
        if (session != null) {
            // The old callback and button receiver are detached before the session goes inactive
            // and is released.
            session.setFlags(0);
            session.setMediaButtonReceiver(null);
            session.setCallback(null);
            session.setActive(false);
            try {
                session.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulling the field lets the next activate build a fresh session instead of reusing a
            // released one.
            session = null;
        }

        // Runs even when session was already null, so each releaseSession call releases the bridge
        // again.
        controller.release();
    }

    @Override
    public void activate() {
        // After releaseSession only a new session is built; the existing bridge stays and gets the
        // new session through setSession below.
        if (session == null) {
            createSession();
        }

        session.setActive(true);

        // Replaces any earlier callback on every activate; returning true reports the button event
        // as handled, so MediaSession skips its default button handling.
        session.setCallback(new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonIntent) {
                mediaReceiver.onReceive(context, mediaButtonIntent);
                return true;
            }
        });

        controller.setSession(session);
        controller.start();
    }


    public final void filterControllers(List<MediaController> newControllers) {
        for (MediaController newController : newControllers) {
            String packageName = newController.getPackageName();

            if (packageName.equals(context.getPackageName())) {
                continue;
            }

            for (MediaController controller : controllers) {
                if (packageName.equals(controller.getPackageName())) {
                    break;
                }
            }


        }
    }

    public final void onControllersChanged(List<MediaController> controllers) {
    }

    public final List<MediaController> getActiveControllers() {
        try {
            MediaSessionManager manager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            // Yields null on SecurityException, so callers check for both null and an empty list.
            return manager.getActiveSessions(notificationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return null;
    }

    public final MediaController getOwnController() {
        List<MediaController> activeControllers = getActiveControllers();

        if (activeControllers != null && activeControllers.size() != 0) {
            for (MediaController con : activeControllers) {
                if (con.getPackageName().equals(context.getPackageName())) {
                    return con;
                }
            }
        }
        return null;
    }

    /**
     * Order matters: the listener and component must exist before addSessionListener registers
     * them, and createController needs the session createSession just made.
     */
    public final void init() {

        this.controllers = new ArrayList<>();

        mediaReceiver = new MediaReceiver();
        sessionListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
            @Override
            public void onActiveSessionsChanged(List<MediaController> list) {
            }
        };

        notificationListener = new ComponentName(context, NotificationListener.class);


        addSessionListener();
        createSession();
        createController();
    }

    public final void createController() {
        controller = new MediaSessionBridge(context, session, this);
    }

    /**
     * Overwrites session without releasing an earlier one, so it is only called while session is
     * null, as in init and activate.
     */
    public final void createSession() {
        session = new MediaSession(context, sessionTag);
        session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);

    }

    public final void addSessionListener() {
        try {
            MediaSessionManager manager = (MediaSessionManager) context.getSystemService(Context.MEDIA_SESSION_SERVICE);
            manager.addOnActiveSessionsChangedListener(sessionListener, notificationListener);
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.error("initSessionChangeListener");
        }
    }


    /**
     * True only for a non-null, non-empty list whose first entry is this app: [own, other] gives
     * true, while [other, own], an empty list and null give false.
     */
    public final boolean isOwnSessionFirst(List<MediaController> controllers) {
        return controllers != null && controllers.size() != 0 ? controllers.get(0).getPackageName().equals(context.getPackageName()) : false;

    }

    public final void logDebug(String message) {
        Logger.log(message);
    }

    public final void stopPlaybackDelayed(boolean delayed) {

        // With the flag enabled nothing is stopped, delayed or immediate.
        if (FeatureFlags.getInstance().isEnabled()) {
            return;
        }

        if (delayed) {
            // new Handler() binds to the calling thread's Looper, so a delayed stop must be
            // requested from a Looper thread; the stop runs 1000 ms later.
            new Handler().postDelayed(() -> stopPlayback(), 1000);
        } else {
            stopPlayback();
        }
    }

    public static void stopPlayback() {
        PlayerManager.getInstance().stop();
    }

    /**
     * Always sends KEYCODE_MEDIA_NEXT whatever the int argument is, and records the time even when
     * no external controller was found.
     */
    public final void dispatchNextTrack(Context context, int keyCodeIgnored) {
        long now = SystemClock.uptimeMillis();

        MediaController controller = getExternalController();

        if (controller != null) {
            sendMediaKey(controller, KeyEvent.KEYCODE_MEDIA_NEXT);
        }


        lastNextTime = now;
    }

    /**
     * A down event then an up event with equal timestamps and repeat count 0 give the target one
     * complete press, in order.
     */
    public final void sendMediaKey(MediaController mediaController, int keycode) {
        long eventTime = SystemClock.uptimeMillis();
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keycode, 0);
        KeyEvent upEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, keycode, 0);
        mediaController.dispatchMediaButtonEvent(downEvent);
        mediaController.dispatchMediaButtonEvent(upEvent);
    }


}
