/*
 * Contract for activating and releasing a media session and locating another app's media
 * controller.
 */
package app.media.session;

import android.media.session.MediaController;

public interface MediaSessionController {

    void release();


    MediaController getExternalController();


    void releaseSession();


    void activate();

}
