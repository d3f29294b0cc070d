/*
 * Owns this app's MediaSession and looks up other apps' sessions through MediaSessionManager. The
 * constructor runs init, which registers an active-sessions listener, creates the session with
 * media-button and transport-control flags, and wraps it in a SessionHelperImpl. activate turns
 * the session on and routes media button intents to MediaReceiver. releaseSession tears the
 * session down and stops the helper, and release also removes the listener. Key presses go to the
 * first active session that belongs to another package.
 */
package app.media.control;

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

import java.util.ArrayList;
import java.util.List;

import app.fenrilix.core.MediaButtonController;
import app.setting.option.AirPodsModelOptions;

import app.media.session.SessionHelper;
import app.media.session.SessionHelperImpl;

import app.log.Logger;

public class MediaSessionController implements MediaControl {

    public final String tag;
    public final String sessionName;
    public Context context;
    public MediaSession session;
    public ComponentName componentName;
    public MediaSessionManager.OnActiveSessionsChangedListener sessionsListener;

    public List<MediaController> controllers;
    public SessionHelper sessionHelper;

    public MediaReceiver mediaReceiver;
    public boolean ready = false;

    /**
     * Set by skipNext to the uptime of its most recent call.
     */
    public long lastKeyTime = 0;

    

    public long lastTime = 0;

    public MediaSessionController(Context context) {
        tag = MediaSessionController.class.getSimpleName();
        sessionName = "FenriLixMediaSession";
        this.context = context;
        init();
    }

    public final void onSessionsChanged(List<MediaController> controllers) {
    }

    public final void filterControllers(List<MediaController> controllers) {
        for (MediaController c : controllers) {
            String packageName = c.getPackageName();
            if (packageName.equals(context.getPackageName())){
                continue;
            }
            for (MediaController controller : this.controllers) {
                if (packageName.equals(controller.getPackageName())){
                    break;
                }
            }
        }
    }

    /**
     * Uses the same scan as findExternalController but returns this app's own controller, or null
     * when none is active or the sessions cannot be read.
     */
    public final MediaController findOwnController() {
        MediaController controller = null;
        List<MediaController> sessions = getActiveSessions();
        if (sessions != null && sessions.size() != 0) {
            for (MediaController ctrl : sessions) {
                if (ctrl.getPackageName().equals(context.getPackageName())) {
                    controller = ctrl;
                    break;
                }
            }
        }
        return controller;
    }

    @Override
    public MediaController findExternalController() {
        MediaController controller = null;
        List<MediaController> sessions = getActiveSessions();
        if (sessions != null && sessions.size() != 0) {
            for (MediaController ctrl : sessions) {
                if (!TextUtils.isEmpty(ctrl.getPackageName())) {
                    /*
                     * 过滤自己创建的会话
                     * */
                    if (!ctrl.getPackageName().equals(context.getPackageName())) {
                        controller = ctrl;
                        break;
                    }
                }
            }
        }
        return controller;
    }

    /**
     * True when this app's session is at index 0, the top of the priority order; a null or empty
     * list gives false.
     */
    public final boolean isOwnSessionFirst(List<MediaController> list) {
        return list != null && list.size() != 0 && list.get(0).getPackageName().equals(context.getPackageName());
    }

    @Override
    public void release() {
        releaseSession();

        try {
            MediaSessionManager mediaSessionManager = (MediaSessionManager) context
                    .getSystemService(Context.MEDIA_SESSION_SERVICE);
            mediaSessionManager.removeOnActiveSessionsChangedListener(sessionsListener);
        } catch (SecurityException ex) {
            ex.printStackTrace();
            Logger.error("initSessionChangeListener");
        }
    }

    /**
     * The component names NotificationListener, and the lookup throws SecurityException unless
     * that listener has notification access. That case returns null, which both lookup methods
     * check.
     */
    public final List<MediaController> getActiveSessions() {
        List<MediaController> sessions = null;
        try {
            MediaSessionManager mediaSessionManager = (MediaSessionManager) context
                    .getSystemService(Context.MEDIA_SESSION_SERVICE);
            sessions = mediaSessionManager.getActiveSessions(componentName);
        } catch (SecurityException e) {
            e.printStackTrace();
        }
        return sessions;
    }

    public final void log(String msg) {
        Logger.log(msg);
    }

    @Override
    public void releaseSession() {
        if (session != null) {
            session.setFlags(0);
            session.setMediaButtonReceiver(null);
            session.setCallback(null);
            session.setActive(false);
            try {
                session.release();
            } catch (Exception exception) {
                exception.printStackTrace();
            }
            session = null;
        }
        sessionHelper.stop();
    }

    public final void stopPlaybackDelayed(boolean delayed) {
        // Returns early for models that support custom settings. Otherwise it calls play on
        // MediaButtonController, after 1000 ms when delayed; new Handler() binds to the calling
        // thread's looper.
        if (AirPodsModelOptions.getInstance().supportsCustomSettings()) {
            return;
        }
        if (delayed) {
            new Handler().postDelayed(() -> MediaButtonController.getInstance().play(), 1000);
        } else {
            MediaButtonController.getInstance().play();
        }
    }



    public final void init() {
        controllers = new ArrayList<>();

        mediaReceiver = new MediaReceiver();

        sessionsListener = new MediaSessionManager.OnActiveSessionsChangedListener() {
            @Override
            public void onActiveSessionsChanged(List<MediaController> controllers) {
            }
        };
        // The component must be set before registerSessionListener uses it.
        componentName = new ComponentName(context, NotificationListener.class);
        registerSessionListener();
        // The session must exist before createSessionHelper passes it to the helper.
        createSession();
        createSessionHelper();
    }

    public final void registerSessionListener() {
        try {
            MediaSessionManager mediaSessionManager = (MediaSessionManager) context
                    .getSystemService(Context.MEDIA_SESSION_SERVICE);
            mediaSessionManager.addOnActiveSessionsChangedListener(sessionsListener, componentName);
        } catch (SecurityException e) {
            e.printStackTrace();
            Logger.error("initSessionChangeListener");
        }
    }

    public final void createSession() {
        session = new MediaSession(context, sessionName);
        session.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
    }

    public final void createSessionHelper() {
        sessionHelper = new SessionHelperImpl(context, session, this);
    }

    @Override
    public void activate() {
        // After releaseSession nulls the session, activate builds a fresh one, and setSession
        // below gives the helper that new session in place of the one passed at construction.
        if (session == null) {
            createSession();
        }

        session.setActive(true);

        session.setCallback(new MediaSession.Callback() {
            @Override
            public boolean onMediaButtonEvent(Intent mediaButtonEvent) {
                mediaReceiver.onReceive(context, mediaButtonEvent);
                // Returning true marks every button event as handled once MediaReceiver has
                // received it.
                return true;
            }
        });

        sessionHelper.setSession(session);
        sessionHelper.start();
    }

    public final void skipNext(Context context, int currentCommand) {
        long currTime = SystemClock.uptimeMillis();
        MediaController controller = findExternalController();
        if (controller != null) {
            sendKeyPress(controller, KeyEvent.KEYCODE_MEDIA_NEXT);
        }
        // lastKeyTime is updated even when no external controller was found.
        lastKeyTime = currTime;
    }

    public final void sendKeyPress(MediaController controller, int keyCode) {
        long eventTime = SystemClock.uptimeMillis();
        // The down and up events share one time stamp and a repeat count of 0, forming a single
        // press and release.
        KeyEvent downEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_DOWN, keyCode, 0);
        KeyEvent upEvent = new KeyEvent(eventTime, eventTime, KeyEvent.ACTION_UP, keyCode, 0);
        controller.dispatchMediaButtonEvent(downEvent);
        controller.dispatchMediaButtonEvent(upEvent);
    }
}
