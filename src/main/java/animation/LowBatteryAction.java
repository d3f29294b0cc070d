package animation;

/**
 * Called by a guide when its clip ends, to show the battery view instead of the clip.
 */
public interface LowBatteryAction {
    void showBatteryForce();
}
