package player;

import video.VideoConfig;

/**
 * A player of the product clips: play returns 1 when the clip plays, -1 when it cannot.
 */
public interface VideoPlayer {
    int play(VideoConfig config);

    void destroy();

    boolean isPlaying();

    int initConfig(int rawId);
}
