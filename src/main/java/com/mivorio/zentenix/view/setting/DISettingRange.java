/*
 * Holds an integer min/max pair and makes it Parcelable so it can travel in Intents and Bundles.
 * Neither setter checks min against max.
 */
package com.mivorio.zentenix.view.setting;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * description：设置范围
 */
public class DISettingRange implements Parcelable {

    public int min;
    public int max;

    public DISettingRange() {
    }

    public int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Reads min then max, matching the write order in writeToParcel; changing one order without
     * the other would swap the values.
     */
    public DISettingRange(Parcel in) {
        min = in.readInt();
        max = in.readInt();
    }

    @Override
    public int describeContents() {
        // Zero because the parcel carries only two ints and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(min);
        dest.writeInt(max);
    }

    /**
     * Android uses CREATOR to rebuild instances and arrays from a Parcel through the Parcel
     * constructor.
     */
    public static final Creator<DISettingRange> CREATOR = new Creator<DISettingRange>() {
        @Override
        public DISettingRange createFromParcel(Parcel in) {
            return new DISettingRange(in);
        }

        @Override
        public DISettingRange[] newArray(int size) {
            return new DISettingRange[size];
        }
    };
}
