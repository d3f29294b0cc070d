/*
 * Two mutable per-ear enable flags, both false at construction; HeadsetStatus holds one instance,
 * which its shallow clone shares with the original.
 */
package app.headset.state;

public class EarFlags {
    public boolean leftEnabled = false;
    public boolean rightEnabled = false;
    public boolean isLeftEnabled() {
        return leftEnabled;
    }
    public boolean isRightEnabled() {
        return rightEnabled;
    }
    public void setLeftEnabled(boolean leftEnabled) {
        this.leftEnabled = leftEnabled;
    }
    public void setRightEnabled(boolean rightEnabled) {
        this.rightEnabled = rightEnabled;
    }
}
