/*
 * Lists what a guide screen can ask of a guide: several videos, product art, autoplay control and
 * readiness checks.
 */
package animation;

import app.edit.EditParams;

public interface GuideSource {
    VideoSpec getPairVideo();
    VideoSpec getIntroVideo();

    VideoSpec getSetupVideo();
    VideoSpec getFaqVideo();

    VideoSpec getTipsVideo();
    VideoSpec getVideo();
    EditParams getProductInfo();
    void setAutoPlay(boolean autoPlay);
    boolean isVideoAvailable();
    boolean isReady();
}
