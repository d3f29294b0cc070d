/*
 * Parcelable holder for one paid-feature entry: type, title, whether to show the unlock button,
 * and description text. ProFuncIntroduceActivity reads it from an intent extra.
 */
package com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce;

import android.os.Parcel;
import android.os.Parcelable;

public class ProFuncItem implements Parcelable {

    public String description;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public int type;

    /**
     * 是否展示跳转按钮
     */
    public boolean showButton;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public String title;

    public boolean isShowButton() {
        return showButton;
    }

    public void setShowButton(boolean showButton) {
        this.showButton = showButton;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Rebuilds items from a parcel through the Parcel constructor below.
     */
    public static final Parcelable.Creator<ProFuncItem> CREATOR = new Parcelable.Creator<ProFuncItem>() {

        @Override
        public ProFuncItem createFromParcel(Parcel source) {
            return new ProFuncItem(source);
        }

        @Override
        public ProFuncItem[] newArray(int size) {
            return new ProFuncItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor: type, title, showButton,
        // description.
        dest.writeInt(this.type);
        dest.writeString(this.title);
        // showButton is written as byte 1 or 0; the reader treats any nonzero byte as true.
        dest.writeByte((byte) (this.showButton ? 1 : 0));
        dest.writeString(this.description);
    }

    public ProFuncItem() {
    }

    /**
     * Reads in the same order as writeToParcel writes; changing only one side would shift every
     * later field.
     */
    public ProFuncItem(Parcel in) {
        this.type = in.readInt();
        this.title = in.readString();
        this.showButton = in.readByte() != 0;
        this.description = in.readString();
    }
}
