/*
 * Holds one choice for a settings list: an id, a title and an optional summary. It is Parcelable
 * so a list of items can travel in an Intent extra.
 */
package com.zalrelia.fenrilix.view.setting.selectlist;

import android.os.Parcel;
import android.os.Parcelable;

public class SelectItem implements Parcelable {
    public int selectId;
    public String title;
    public String summary;

    /**
     * The summary stays null unless setSummary is called.
     */
    public SelectItem(int selectId, String title) {
        this.selectId = selectId;
        this.title = title;
    }


    public String getSummary() {
        return summary;
    }

    public int getSelectId() {
        return selectId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public void setSelectId(int selectId) {
        this.selectId = selectId;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads fields in the same order writeToParcel writes them: the int id, then the title, then
     * the summary.
     */
    public SelectItem(Parcel in) {
        selectId = in.readInt();
        title = in.readString();
        summary = in.readString();
    }

    public static final Creator<SelectItem> CREATOR = new Creator<SelectItem>() {
        @Override
        public SelectItem createFromParcel(Parcel in) {
            return new SelectItem(in);
        }

        @Override
        public SelectItem[] newArray(int size) {
            return new SelectItem[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order requires the same change in the Parcel constructor.
        dest.writeInt(selectId);
        dest.writeString(title);
        dest.writeString(summary);
    }

}
