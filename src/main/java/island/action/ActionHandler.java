package island.action;

import android.view.MotionEvent;

/**
 * Sees every touch event of an island window.
 */
public interface ActionHandler {
    void onTouch(MotionEvent event);
}
