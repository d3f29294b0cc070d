/*
 * Describes one selectable headset type, with a numeric id, a display name and a drawable resource
 * id. Its setters return this, so an item can be built in one chained expression, and Parcelable
 * support lets it travel in an Intent extra.
 */
package com.zalrelia.fenrilix.view.setting.headsettype;

import android.os.Parcel;
import android.os.Parcelable;

public class HeadsetTypeItem implements Parcelable {

    public int id;

    public String name;

    public int drawableId;

    public HeadsetTypeItem() {
    }

    public int getDrawableId() {
        return drawableId;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns this so calls can be chained, as in new
     * HeadsetTypeItem().setId(1).setName(...).setDrawableId(...).
     */
    public HeadsetTypeItem setDrawableId(int drawableId) {
        this.drawableId = drawableId;
        return this;
    }

    public HeadsetTypeItem setName(String name) {
        this.name = name;
        return this;
    }

    public HeadsetTypeItem setId(int id) {
        this.id = id;
        return this;
    }

    @Override
    public String toString() {
        return "HeadsetTypeItem{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", drawableId=" + drawableId +
                '}';
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(name);
        dest.writeInt(drawableId);
    }

    public static final Creator<HeadsetTypeItem> CREATOR = new Creator<HeadsetTypeItem>() {
        @Override
        public HeadsetTypeItem createFromParcel(Parcel src) {
            return new HeadsetTypeItem(src);
        }

        @Override
        public HeadsetTypeItem[] newArray(int size) {
            return new HeadsetTypeItem[size];
        }
    };

    /**
     * Reads int, string, int in the same order writeToParcel writes id, name and drawableId;
     * adding or reordering a field must be mirrored in both places.
     */
    public HeadsetTypeItem(Parcel src) {
        id = src.readInt();
        name = src.readString();
        drawableId = src.readInt();
    }
}
