/*
 * Holds the icon resource, text, battery level and charging flag of one battery content. Each
 * setter returns the same object so calls can be chained, and the getters read the fields back.
 */
package model;

import island.content.ContentParams;

/**
 * Icon, text, battery level and charging flag shown by a battery content of the island.
 */
public class NotificationBuilder implements ContentParams {
    public int iconRes;
    public String text;
    public int level;
    public boolean charging;

    public NotificationBuilder setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public NotificationBuilder setText(String text) {
        this.text = text;
        return this;
    }

    /**
     * The level is stored as given; nothing here bounds it to 0..100.
     */
    public NotificationBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public NotificationBuilder setCharging(boolean charging) {
        this.charging = charging;
        return this;
    }

    public int getIconRes() {
        return iconRes;
    }

    public String getText() {
        return text;
    }

    public int getLevel() {
        return level;
    }

    public boolean isCharging() {
        return charging;
    }
}
