/*
 * Audio focus listener that only logs each focus change code and takes no other action.
 */
package app.media.control;

import android.media.AudioManager;

import app.log.Logger;

public class AudioFocusListener implements AudioManager.OnAudioFocusChangeListener {

    public AudioFocusListener() {

    }

    @Override
    public void onAudioFocusChange(int focusChange) {
        Logger.log("focusChange - " + focusChange);
    }
}
