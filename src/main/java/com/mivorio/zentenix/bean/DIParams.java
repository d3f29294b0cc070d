/*
 * Holds the size, position, padding, corner radius, display duration, gravity, mode and enabled
 * flag for one island layout, and carries them across a Parcel. Callers create it with the mode
 * constructor and chain the setters, and the view reads it back through the getters. The Parcel
 * constructor rebuilds a copy field by field, in the same order that writeToParcel writes them.
 */
package com.mivorio.zentenix.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class DIParams implements Parcelable {
    /**
     * The defaults 5000 and 50 last only for objects made with the mode constructor, because the
     * Parcel constructor overwrites them with whatever was written.
     */
    public int duration = 5000;
    public int paddingBottom;
    public int radius = 50;
    public int height;
    public int paddingLeft;
    public int paddingRight;
    public int gravity;
    public int mode;
    public int width;
    public boolean enabled;
    public int posX;
    public int posY;

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mode);
        // The boolean goes out as one byte, 1 or 0, and any nonzero byte is read back as true.
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(posX);
        dest.writeInt(posY);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeInt(gravity);
        dest.writeInt(paddingLeft);
        dest.writeInt(paddingRight);
        dest.writeInt(paddingBottom);
        dest.writeInt(duration);
        dest.writeInt(radius);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DIParams> CREATOR = new Creator<DIParams>() {
        @Override
        public DIParams createFromParcel(Parcel in) {
            return new DIParams(in);
        }

        @Override
        public DIParams[] newArray(int size) {
            return new DIParams[size];
        }
    };

    /**
     * Reads the fields in exactly the writeToParcel order, replacing every default from the field
     * declarations.
     */
    public DIParams(Parcel in) {
        mode = in.readInt();
        enabled = in.readByte() != 0;
        posX = in.readInt();
        posY = in.readInt();
        width = in.readInt();
        height = in.readInt();
        gravity = in.readInt();
        paddingLeft = in.readInt();
        paddingRight = in.readInt();
        paddingBottom = in.readInt();
        duration = in.readInt();
        radius = in.readInt();
    }

    public int getX() {
        return posX;
    }

    public int getY() {
        return posY;
    }

    public boolean getEnabled() {
        return enabled;
    }

    /**
     * Besides the Parcel constructor this is the only way to create an instance; every other field
     * keeps its declared default: zero, false, or 5000 and 50 for duration and radius.
     */
    public DIParams(int mode) {
        this.mode = mode;
    }

    public DIParams setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public DIParams setPaddingBottom(int paddingBottom) {
        this.paddingBottom = paddingBottom;
        return this;
    }


    public DIParams setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public DIParams setEnabled(boolean enabled) {
        this.enabled = enabled;
        return this;
    }

    public DIParams setHeight(int height) {
        this.height = height;
        return this;
    }


    public DIParams setPaddingLeft(int paddingLeft) {
        this.paddingLeft = paddingLeft;
        return this;
    }

    public DIParams setPaddingRight(int paddingRight) {
        this.paddingRight = paddingRight;
        return this;
    }


    public DIParams setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /**
     * Unlike the other setters this returns nothing, so it cannot sit inside a setter chain.
     */
    public void setMode(int mode) {
        this.mode = mode;
    }


    public DIParams setWidth(int width) {
        this.width = width;
        return this;
    }

    public DIParams setX(int posX) {
        this.posX = posX;
        return this;
    }

    public DIParams setY(int posY) {
        this.posY = posY;
        return this;
    }


    public int getDuration() {
        return duration;
    }

    public int getPaddingBottom() {
        return paddingBottom;
    }


    public int getRadius() {
        return radius;
    }

    public int getHeight() {
        return height;
    }


    public int getPaddingLeft() {
        return paddingLeft;
    }

    public int getPaddingRight() {
        return paddingRight;
    }

    public int getGravity() {
        return gravity;
    }

    public int getMode() {
        return mode;
    }

    public int getWidth() {
        return width;
    }
}
