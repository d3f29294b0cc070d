/*
 * Contract for owning a media session: activating it, releasing it, and finding another app's
 * controller.
 */
package app.media.control;

import android.media.session.MediaController;

public interface MediaControl {

    void release();

    MediaController findExternalController();

    // 释放媒体会话
    void releaseSession();

    // 激活媒体会话
    void activate();
}
