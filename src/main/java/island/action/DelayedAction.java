package island.action;

import android.view.MotionEvent;

/**
 * Runs the action once per gesture, when the touch has moved farther than the distance (px)
 * from where it went down.
 */
public class DelayedAction implements ActionHandler {
    public final Runnable action;
    public final int distance;
    public float downX;
    public float downY;
    public boolean done;

    public DelayedAction(Runnable action, int distance) {
        this.action = action;
        this.distance = distance;
    }

    @Override
    public void onTouch(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                downY = event.getRawY();
                done = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!done && Math.hypot(event.getRawX() - downX, event.getRawY() - downY) > distance) {
                    done = true;
                    action.run();
                }
                break;
        }
    }
}
