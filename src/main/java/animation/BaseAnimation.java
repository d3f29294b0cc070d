/*
 * Gives every optional video getter a null default and keeps a readiness flag that setAutoPlay
 * writes and isReady reads back. isVideoAvailable always reports false, and subclasses override
 * only what they use.
 */
package animation;

public abstract class BaseAnimation implements GuideSource {

    /* 视频是否就绪 */
    public boolean playing;

    @Override
    public VideoSpec getIntroVideo() {
        return null;
    }

    @Override
    public VideoSpec getSetupVideo() {
        return null;
    }

    @Override
    public VideoSpec getFaqVideo() {
        return null;
    }

    @Override
    public VideoSpec getPairVideo() {
        return null;
    }

    @Override
    public VideoSpec getTipsVideo() {
        return null;
    }

    /**
     * The only writer of playing; isReady returns whatever was passed here last.
     */
    @Override
    public void setAutoPlay(boolean isPlay) {
        playing = isPlay;
    }

    @Override
    public boolean isVideoAvailable() {
        return false;
    }

    @Override
    public boolean isReady() {
        // False until setAutoPlay(true) has been called.
        return playing;
    }

}
