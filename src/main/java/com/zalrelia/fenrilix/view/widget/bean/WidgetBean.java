package com.zalrelia.fenrilix.view.widget.bean;

import android.os.Parcel;
import android.os.Parcelable;

import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;

import app.headset.state.HeadsetStatus;

import app.setting.option.AirPodsModelOptions;

/**
 * Widget display settings.
 * <p>
 * Holds what is needed to render a widget and can be passed on as a Parcelable.
 */
public class WidgetBean implements Parcelable {
    /**
     * The Enabled.
     */
    public boolean enabled = true;
    /**
     * The Title.
     */
    public String title;
    /**
     * The Background color.
     */
    public int backgroundColor = HeadsetStatus.UNSET_VALUE;
    /**
     * The Text color.
     */
    public int textColor = HeadsetStatus.UNSET_VALUE;
    /**
     * The Stroke color.
     */
    public int strokeColor = HeadsetStatus.UNSET_VALUE;
    /**
     * The Show title.
     */
    public boolean showTitle = false;
    /**
     * The Show date.
     */
    public boolean showDate = false;
    /**
     * The Show time.
     */
    public boolean showTime = false;
    /**
     * The Show cover.
     */
    public boolean showCover = false;
    /**
     * The Show progress.
     */
    public boolean showProgress = false;
    /**
     * The Columns.
     */
    public int columns = 2;
    /**
     * The Font size.
     */
    public int fontSize = 0;
    /**
     * The Bold.
     */
    public boolean bold = false;

    /**
     * Builds the widget settings from a battery status; a null status keeps
     * the default values.
     *
     * @param title        Title displayed on the widget.
     * @param headsetStatus Status snapshot.
     */
    public WidgetBean(String title, HeadsetStatus headsetStatus) {
        // The field initializers have already run, so columns is 2 and the colours are UNSET_VALUE
        // until they are overwritten below.
        this.title = title;
        // Runs before the null check, so fontSize and bold are always set, even when the status is
        // null.
        loadDefaults();
        if (headsetStatus == null) {
            return;
        }
        // Status values are copied as they are, e.g. a left battery of 100 gives backgroundColor
        // 100.
        backgroundColor = headsetStatus.getLeftBattery();
        textColor = headsetStatus.getRightBattery();
        strokeColor = headsetStatus.getCaseBattery();
        showTitle = headsetStatus.isLeftCharging();
        showDate = headsetStatus.isRightCharging();
        showTime = headsetStatus.isCaseCharging();
        showCover = headsetStatus.isLeftInEar();
        showProgress = headsetStatus.isRightInEar();
        // columns comes from the status mode while AppSettings is not loaded; once it is loaded,
        // it comes from the model icon index.
        if (!AppSettings.getInstance().isLoaded()) {
            this.columns = headsetStatus.getMode();
        } else {
            this.columns = AirPodsModelOptions.getInstance().getModelIconIndex();
        }
    }

    /**
     * Instantiates a new Widget bean.
     *
     * @param enabled the enabled
     */
    public WidgetBean(boolean enabled) {
        // With this constructor title stays null and the colours stay UNSET_VALUE.
        this.enabled = enabled;
        loadDefaults();
    }

    /**
     * Instantiates a new Widget bean.
     *
     * @param parcel the parcel
     */
    public WidgetBean(Parcel parcel) {
        // Must read fields in exactly the order writeToParcel writes them; a new field needs the
        // same position in both. A booleans is stored as one byte, and any non-zero value reads as
        // true.
        enabled = parcel.readByte() != 0;
        title = parcel.readString();
        backgroundColor = parcel.readInt();
        textColor = parcel.readInt();
        strokeColor = parcel.readInt();
        showTitle = parcel.readByte() != 0;
        showDate = parcel.readByte() != 0;
        showTime = parcel.readByte() != 0;
        showCover = parcel.readByte() != 0;
        showProgress = parcel.readByte() != 0;
        columns = parcel.readInt();
        fontSize = parcel.readInt();
        bold = parcel.readByte() != 0;
    }


    /**
     * This overwrites fontSize and bold with the current HeadsetConnectionManager values. The
     * Parcel constructor does not call it, so parcelled values survive.
     */
    public final void loadDefaults() {
        fontSize = HeadsetConnectionManager.getInstance().getSelectedIndex();
        bold = HeadsetConnectionManager.getInstance().isForceShow();
    }

    /**
     * Gets columns.
     *
     * @return the columns
     */
    public int getColumns() {
        return columns;
    }

    /**
     * Sets columns.
     *
     * @param columns the columns
     */
    public void setColumns(int columns) {
        this.columns = columns;
    }

    /**
     * Sets enabled.
     *
     * @param enabled the enabled
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * Gets title.
     *
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * Sets title.
     *
     * @param title the title
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Is show cover boolean.
     *
     * @return the boolean
     */
    public boolean isShowCover() {
        return showCover;
    }

    /**
     * Sets show cover.
     *
     * @param showCover the show cover
     */
    public void setShowCover(boolean showCover) {
        this.showCover = showCover;
    }

    /**
     * Is show progress boolean.
     *
     * @return the boolean
     */
    public boolean isShowProgress() {
        return showProgress;
    }

    /**
     * Sets show progress.
     *
     * @param showProgress the show progress
     */
    public void setShowProgress(boolean showProgress) {
        this.showProgress = showProgress;
    }

    /**
     * Gets background color.
     *
     * @return the background color
     */
    public int getBackgroundColor() {
        return backgroundColor;
    }

    /**
     * Sets background color.
     *
     * @param backgroundColor the background color
     */
    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    /**
     * Gets text color.
     *
     * @return the text color
     */
    public int getTextColor() {
        return textColor;
    }

    /**
     * Sets text color.
     *
     * @param textColor the text color
     */
    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Gets stroke color.
     *
     * @return the stroke color
     */
    public int getStrokeColor() {
        return strokeColor;
    }

    /**
     * Sets stroke color.
     *
     * @param strokeColor the stroke color
     */
    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }


    /**
     * Is show title boolean.
     *
     * @return the boolean
     */
    public boolean isShowTitle() {
        return showTitle;
    }

    /**
     * Sets show title.
     *
     * @param showTitle the show title
     */
    public void setShowTitle(boolean showTitle) {
        this.showTitle = showTitle;
    }

    /**
     * Is show date boolean.
     *
     * @return the boolean
     */
    public boolean isShowDate() {
        return showDate;
    }

    /**
     * Sets show date.
     *
     * @param showDate the show date
     */
    public void setShowDate(boolean showDate) {
        this.showDate = showDate;
    }

    /**
     * Is show time boolean.
     *
     * @return the boolean
     */
    public boolean isShowTime() {
        return showTime;
    }

    /**
     * Sets show time.
     *
     * @param showTime the show time
     */
    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }

    /**
     * Gets font size.
     *
     * @return the font size
     */
    public int getFontSize() {
        return fontSize;
    }

    public void setFontSize(int fontSize) {
        this.fontSize = fontSize;
    }

    public boolean isBold() {
        return bold;
    }

    /**
     * Sets bold.
     *
     * @param bold the bold
     */
    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int describeContents() {
        // 0 means no special contents such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each boolean is written as 1 or 0, which the Parcel constructor reads back with != 0.
        dest.writeByte((byte) (enabled ? 1 : 0));
        // writeString accepts null, so a null title round-trips as null.
        dest.writeString(title);
        dest.writeInt(backgroundColor);
        dest.writeInt(textColor);
        dest.writeInt(strokeColor);
        dest.writeByte((byte) (showTitle ? 1 : 0));
        dest.writeByte((byte) (showDate ? 1 : 0));
        dest.writeByte((byte) (showTime ? 1 : 0));
        dest.writeByte((byte) (showCover ? 1 : 0));
        dest.writeByte((byte) (showProgress ? 1 : 0));
        // columns, fontSize and bold come last, matching the order of the reads in the Parcel
        // constructor.
        dest.writeInt(columns);
        dest.writeInt(fontSize);
        dest.writeByte((byte) (bold ? 1 : 0));
    }

    public static final Creator<WidgetBean> CREATOR = new Creator<WidgetBean>() {
        @Override
        public WidgetBean createFromParcel(Parcel in) {
            return new WidgetBean(in);
        }

        @Override
        public WidgetBean[] newArray(int size) {
            // The returned array's entries are all null.
            return new WidgetBean[size];
        }
    };
}
