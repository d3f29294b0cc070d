/*
 * Mutable holder that carries a video's location, a looping flag and an optional completion
 * listener from a guide to whatever plays it.
 */
package animation;

import android.media.MediaPlayer;

public class VideoSpec {
    public String url;
    /**
     * Defaults to false, so a spec loops only when a builder such as buildVideoInfo sets it.
     */
    public boolean looping = false;
    /**
     * Stays null unless set, and getCompletionListener then returns null.
     */
    public MediaPlayer.OnCompletionListener completionListener;

    public MediaPlayer.OnCompletionListener getCompletionListener() {
        return completionListener;
    }

    public String getUrl() {
        return url;
    }

    public boolean isLooping() {
        return looping;
    }

    public void setLooping(boolean looping) {
        this.looping = looping;
    }

    public void setCompletionListener(MediaPlayer.OnCompletionListener completionListener) {
        this.completionListener = completionListener;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
