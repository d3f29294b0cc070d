/*
 * Logs every audio focus change code it receives and takes no other action on gain or loss.
 */
package app.media.session;

import android.media.AudioManager;

import app.log.Logger;

public class FocusChangeListener implements AudioManager.OnAudioFocusChangeListener {


    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.log("focusChange - " + focusChange);
    }

}
