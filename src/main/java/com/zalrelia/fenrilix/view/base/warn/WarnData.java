/*
 * Carries a warning dialog's texts and display options through an Intent as a Parcelable under
 * "warn_data". Strings left null count as empty in WarnActivity.initView, which then keeps the
 * layout's own text. The parcel constructor reads the fields in exactly the order writeToParcel
 * writes them: four strings, three booleans as bytes, then the text size; a new field must go in
 * the same position in both.
 */
package com.zalrelia.fenrilix.view.base.warn;

import android.os.Parcel;
import android.os.Parcelable;

public class WarnData implements Parcelable {

    public String title,message;
    public String negativeText,positiveText;
    public boolean hideNegative,centered,html;
    public int textSize;


    /**
     * Defaults are a text size of 16 and plain, non-centered text; hideNegative stays false, so
     * both buttons show.
     */
    public WarnData(){
        this.centered = false;
        this.html = false;
        this.textSize = 16;
    }

    public WarnData(Parcel in) {
        title = in.readString();
        message = in.readString();
        negativeText = in.readString();
        positiveText = in.readString();
        // A byte counts as true when nonzero, matching the 1 or 0 written for each flag.
        hideNegative = in.readByte() != 0;
        centered = in.readByte() != 0;
        html = in.readByte() != 0;
        textSize = in.readInt();
    }

    /**
     * Rebuilds a WarnData from a parcel; Bundle.getParcelable in WarnActivity relies on this
     * field.
     */
    public static final Creator<WarnData> CREATOR = new Creator<WarnData>() {
        @Override
        public WarnData createFromParcel(Parcel in) {
            return new WarnData(in);
        }

        @Override
        public WarnData[] newArray(int size) {
            return new WarnData[size];
        }
    };

    public String getNegativeText() {
        return negativeText;
    }

    public String getMessage() {
        return message;
    }

    public String getPositiveText() {
        return positiveText;
    }

    public String getTitle() {
        return title;
    }

    public boolean isCentered() {
        return centered;
    }

    public boolean isHideNegative() {
        return hideNegative;
    }

    public boolean isHtml() {
        return html;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setCentered(boolean centered) {
        this.centered = centered;
    }

    public void setHideNegative(boolean hideNegative) {
        this.hideNegative = hideNegative;
    }

    public void setHtml(boolean html) {
        this.html = html;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNegativeText(String negativeText) {
        this.negativeText = negativeText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveText = positiveText;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(title);
        parcel.writeString(message);
        parcel.writeString(negativeText);
        parcel.writeString(positiveText);
        parcel.writeByte((byte) (hideNegative ? 1 : 0));
        parcel.writeByte((byte) (centered ? 1 : 0));
        parcel.writeByte((byte) (html ? 1 : 0));
        parcel.writeInt(textSize);
    }
}
