/*
 * Bundles a type code, a title, a message and ten on/off switches for island behaviour, such as
 * auto hide, vibration, sound, icon, close button, progress, persistence and swiping, and passes
 * them through a Parcel. Instances come from the type constructor with every switch on and are
 * then narrowed by chained setters. The Parcel constructor restores a sent copy in the same order
 * that writeToParcel writes it.
 */
package com.mivorio.zentenix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DISettingConfig implements Parcelable {
    public int type;
    public String title;
    public String message;
    /**
     * Every switch starts true, so a config from the type constructor has all behaviours on until
     * a setter turns one off.
     */
    public boolean enabled = true;
    public boolean autoHide = true;
    public boolean vibrate = true;
    public boolean sound = true;
    public boolean showIcon = true;
    public boolean clickable = true;
    public boolean showClose = true;
    public boolean showProgress = true;
    public boolean persistent = true;
    public boolean swipeable = true;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(type);
        dest.writeByte((byte) (enabled ? 1 : 0));
        // writeString accepts null and readString returns null for it, so an unset title or
        // message round-trips as null.
        dest.writeString(title);
        dest.writeString(message);
        dest.writeByte((byte) (autoHide ? 1 : 0));
        dest.writeByte((byte) (vibrate ? 1 : 0));
        dest.writeByte((byte) (sound ? 1 : 0));
        dest.writeByte((byte) (showIcon ? 1 : 0));
        dest.writeByte((byte) (clickable ? 1 : 0));
        dest.writeByte((byte) (showClose ? 1 : 0));
        dest.writeByte((byte) (showProgress ? 1 : 0));
        dest.writeByte((byte) (persistent ? 1 : 0));
        dest.writeByte((byte) (swipeable ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Lets Parcel readers and typed arrays create instances; newArray returns an array whose slots
     * are all null.
     */
    public static final Creator<DISettingConfig> CREATOR = new Creator<DISettingConfig>() {
        @Override
        public DISettingConfig createFromParcel(Parcel in) {
            return new DISettingConfig(in);
        }

        @Override
        public DISettingConfig[] newArray(int size) {
            return new DISettingConfig[size];
        }
    };

    public boolean getSound() {
        return sound;
    }

    public DISettingConfig setMessage(String message) {
        this.message = message;
        return this;
    }

    public DISettingConfig setTitle(String title) {
        this.title = title;
        return this;
    }

    public DISettingConfig setType(int type) {
        this.type = type;
        return this;
    }

    public DISettingConfig setPersistent(boolean persistent) {
        this.persistent = persistent;
        return this;
    }

    public DISettingConfig setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
        return this;
    }

    public DISettingConfig setShowIcon(boolean showIcon) {
        this.showIcon = showIcon;
        return this;
    }

    public DISettingConfig setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
        return this;
    }

    public DISettingConfig setShowClose(boolean showClose) {
        this.showClose = showClose;
        return this;
    }

    public DISettingConfig setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
        return this;
    }

    public DISettingConfig setClickable(boolean clickable) {
        this.clickable = clickable;
        return this;
    }

    public DISettingConfig setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DISettingConfig setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    public DISettingConfig setSound(boolean sound) {
        this.sound = sound;
        return this;
    }

    public String getMessage() {
        return message;
    }

    public String getTitle() {
        return title;
    }

    public int getType() {
        return type;
    }

    public boolean getPersistent() {
        return persistent;
    }

    public boolean getSwipeable() {
        return swipeable;
    }

    public boolean getShowIcon() {
        return showIcon;
    }

    public boolean getAutoHide() {
        return autoHide;
    }

    public boolean getShowClose() {
        return showClose;
    }

    public boolean getShowProgress() {
        return showProgress;
    }

    public boolean getClickable() {
        return clickable;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public boolean getVibrate() {
        return vibrate;
    }

    /**
     * Sets only the type; title and message stay null and every switch keeps its true default.
     */
    public DISettingConfig(int type) {
        this.type = type;
    }

    /**
     * Mirrors writeToParcel exactly. Enabled sits second, between type and title, so a reader that
     * expected all booleans after the strings would misread every field.
     */
    public DISettingConfig(Parcel in) {
        type = in.readInt();
        // Any nonzero byte counts as true, matching the 1 or 0 written out.
        enabled = in.readByte() != 0;
        title = in.readString();
        message = in.readString();
        autoHide = in.readByte() != 0;
        vibrate = in.readByte() != 0;
        sound = in.readByte() != 0;
        showIcon = in.readByte() != 0;
        clickable = in.readByte() != 0;
        showClose = in.readByte() != 0;
        showProgress = in.readByte() != 0;
        persistent = in.readByte() != 0;
        swipeable = in.readByte() != 0;
    }
}
