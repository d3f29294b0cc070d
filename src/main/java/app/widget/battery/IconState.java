package app.widget.battery;

/**
 * Cached inputs for one battery icon. Setters return this so calls can chain, as in
 * setLevel(a).setCharging(b).setIconId(c).
 */
public class IconState {

    public int level;
    public boolean charging;
    public int iconId;

    public int getLevel() {
        return level;
    }

    public int getIconId() {
        return iconId;
    }

    public boolean isCharging() {
        return charging;
    }

    public IconState setLevel(int level) {
        this.level = level;
        return this;
    }

    public IconState setCharging(boolean charging) {
        this.charging = charging;
        return this;
    }

    public IconState setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }
}
