package video;

import android.media.MediaPlayer;

/**
 * What MyVideoPlayer plays: the raw resource, the player's size in pixels, looping and what to do
 * when the clip ends.
 */
public class VideoConfig {
    public int rawId;
    public int width;
    public int height;
    public boolean looping;
    public MediaPlayer.OnCompletionListener onCompletionListener;

    public VideoConfig(int rawId, int width, int height, boolean looping,
                       MediaPlayer.OnCompletionListener onCompletionListener) {
        this.rawId = rawId;
        this.width = width;
        this.height = height;
        this.looping = looping;
        this.onCompletionListener = onCompletionListener;
    }

    public int getRawId() {
        return rawId;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public boolean isLooping() {
        return looping;
    }

    public MediaPlayer.OnCompletionListener getOnCompletionListener() {
        return onCompletionListener;
    }
}
