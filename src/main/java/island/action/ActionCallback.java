/*
 * Tracks one gesture at a time: DOWN clears the moved flag, any MOVE sets it, and UP runs the
 * action only if no MOVE came in between.
 */
package island.action;

import android.view.MotionEvent;

/**
 * Runs the action on a tap: a touch released without having moved.
 */
public class ActionCallback implements ActionHandler {
    public final Runnable action;
    public boolean moved;

    public ActionCallback(Runnable action) {
        this.action = action;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                moved = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Any move event counts, with no distance threshold, so even a slight jitter
                // cancels the tap.
                moved = true;
                break;
            case MotionEvent.ACTION_UP:
                if (!moved) {
                    action.run();
                }
                break;
        }
    }
}
