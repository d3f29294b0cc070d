/*
 * Receives change notifications from a MediaController as a MediaController.Callback subclass.
 * Every override only hands its argument to the base implementation, so none of them reads the
 * fields or calls the stored listener. The constructor keeps a context, two controllers and a
 * SessionListener as public fields for other code to reach, and active starts as false.
 */
package app.media.session;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.List;

import v4.SessionListener;

public class SessionCallback extends MediaController.Callback {

    /**
     * Simple class name, computed once per instance, so it follows the class if it is renamed.
     */
    public final String tag = SessionCallback.class.getSimpleName();

    public boolean active = false;
    public Context context;
    public MediaController controller;
    public MediaController sessionController;
    public SessionListener sessionListener;

    /**
     * Stores the four arguments as given, without null checks, so any field may hold null
     * afterwards.
     */
    public SessionCallback(Context context, MediaController controller, MediaController sessionController, SessionListener sessionListener) {
        this.controller = controller;
        this.sessionController = sessionController;
        this.context = context;
        this.sessionListener = sessionListener;
    }

    public final void reset() {
    }


    @Override
    public void onAudioInfoChanged(MediaController.PlaybackInfo info) {
        super.onAudioInfoChanged(info);
    }


    @Override
    public void onExtrasChanged(@Nullable Bundle extras) {
        super.onExtrasChanged(extras);
    }

    @Override
    public void onMetadataChanged(@Nullable MediaMetadata metadata) {
        super.onMetadataChanged(metadata);
    }

    @Override
    public void onPlaybackStateChanged(@Nullable PlaybackState playbackState) {
        super.onPlaybackStateChanged(playbackState);

    }


    @Override
    public void onQueueChanged(@Nullable List<MediaSession.QueueItem> queue) {
        super.onQueueChanged(queue);
    }


    @Override
    public void onQueueTitleChanged(@Nullable CharSequence title) {
        super.onQueueTitleChanged(title);
    }

    @Override
    public void onSessionDestroyed() {
        super.onSessionDestroyed();

    }

    /**
     * Like the other overrides, custom session events reach only the base class and nothing more
     * happens here.
     */
    @Override
    public void onSessionEvent(@NonNull String event, @Nullable Bundle extras) {
        super.onSessionEvent(event, extras);


    }
}
