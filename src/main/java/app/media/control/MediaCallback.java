/*
 * MediaController.Callback that stores a context, a local and a remote MediaController, and a
 * MediaListener. Every overridden callback only forwards to the base implementation, and reset
 * does nothing, so registering it adds no behavior beyond the base class.
 */
package app.media.control;

import android.content.Context;
import android.media.MediaMetadata;
import android.media.session.MediaController;
import android.media.session.MediaSession;
import android.media.session.PlaybackState;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.media.session.MediaListener;

import java.util.List;

public class MediaCallback extends MediaController.Callback {

    public final String tag;
    public Context context;
    public boolean active = false;

    public MediaController remoteController;
    public MediaController localController;
    public MediaListener listener;

    /**
     * Only stores its arguments; it neither registers this callback with a controller nor calls
     * the listener.
     */
    public MediaCallback(Context context, MediaController localController, MediaController remoteController,
                         MediaListener listener) {
        tag = MediaCallback.class.getSimpleName();
        this.localController = localController;
        this.remoteController = remoteController;
        this.context = context;
        this.listener = listener;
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
    public void onPlaybackStateChanged(@Nullable PlaybackState state) {
        super.onPlaybackStateChanged(state);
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

    @Override
    public void onSessionEvent(@NonNull String event, @Nullable Bundle extras) {
        super.onSessionEvent(event, extras);
    }
}
