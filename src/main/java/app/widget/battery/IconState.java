package app.widget.battery;

/**
 * Cached inputs for one battery icon. Setters return this so calls can chain, as in
 * setIconId(a).setCharging(b).setLevel(c).
 */
public class IconState {

    public int iconId;
    public boolean charging;
    public int level;

    public int getIconId() {
        return iconId;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCharging() {
        return charging;
    }

    public IconState setIconId(int iconId) {
        this.iconId = iconId;
        return this;
    }

    public IconState setCharging(boolean charging) {
        this.charging = charging;
        return this;
    }

    public IconState setLevel(int level) {
        this.level = level;
        return this;
    }
}
