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
     * The Left battery.
     */
    public int leftBattery = HeadsetStatus.UNSET_VALUE;
    /**
     * The Right battery.
     */
    public int rightBattery = HeadsetStatus.UNSET_VALUE;
    /**
     * The Case battery.
     */
    public int caseBattery = HeadsetStatus.UNSET_VALUE;
    /**
     * The Left charging.
     */
    public boolean leftCharging = false;
    /**
     * The Right charging.
     */
    public boolean rightCharging = false;
    /**
     * The Case charging.
     */
    public boolean caseCharging = false;
    /**
     * The Left in ear.
     */
    public boolean leftInEar = false;
    /**
     * The Right in ear.
     */
    public boolean rightInEar = false;
    /**
     * The Model.
     */
    public int model = 2;
    /**
     * The Phone battery.
     */
    public int phoneBattery = 0;
    /**
     * The Phone charging.
     */
    public boolean phoneCharging = false;

    /**
     * Builds the widget settings from a battery status; a null status keeps
     * the default values.
     *
     * @param title        Title displayed on the widget.
     * @param headsetStatus Status snapshot.
     */
    public WidgetBean(String title, HeadsetStatus headsetStatus) {
        // The field initializers have already run, so model is 2 and the levels are UNSET_VALUE
        // until they are overwritten below.
        this.title = title;
        // Runs before the null check, so phoneBattery and phoneCharging are always set, even when
        // the status is null.
        loadDefaults();
        if (headsetStatus == null) {
            return;
        }
        // Status values are copied as they are, e.g. a left battery of 100 gives leftBattery
        // 100.
        leftBattery = headsetStatus.getLeftBattery();
        rightBattery = headsetStatus.getRightBattery();
        caseBattery = headsetStatus.getCaseBattery();
        leftCharging = headsetStatus.isLeftCharging();
        rightCharging = headsetStatus.isRightCharging();
        caseCharging = headsetStatus.isCaseCharging();
        leftInEar = headsetStatus.isLeftInEar();
        rightInEar = headsetStatus.isRightInEar();
        // model comes from the status mode while AppSettings is not loaded; once it is loaded,
        // it comes from the model icon index.
        if (!AppSettings.getInstance().isLoaded()) {
            this.model = headsetStatus.getMode();
        } else {
            this.model = AirPodsModelOptions.getInstance().getModelIconIndex();
        }
    }

    /**
     * Instantiates a new Widget bean.
     *
     * @param enabled the enabled
     */
    public WidgetBean(boolean enabled) {
        // With this constructor title stays null and the levels stay UNSET_VALUE.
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
        leftBattery = parcel.readInt();
        rightBattery = parcel.readInt();
        caseBattery = parcel.readInt();
        leftCharging = parcel.readByte() != 0;
        rightCharging = parcel.readByte() != 0;
        caseCharging = parcel.readByte() != 0;
        leftInEar = parcel.readByte() != 0;
        rightInEar = parcel.readByte() != 0;
        model = parcel.readInt();
        phoneBattery = parcel.readInt();
        phoneCharging = parcel.readByte() != 0;
    }


    /**
     * This overwrites phoneBattery and phoneCharging with the current HeadsetConnectionManager values. The
     * Parcel constructor does not call it, so parcelled values survive.
     */
    public final void loadDefaults() {
        phoneBattery = HeadsetConnectionManager.getInstance().getPhoneBattery();
        phoneCharging = HeadsetConnectionManager.getInstance().isPhoneCharging();
    }

    /**
     * Gets model.
     *
     * @return the model
     */
    public int getModel() {
        return model;
    }

    /**
     * Sets model.
     *
     * @param model the model
     */
    public void setModel(int model) {
        this.model = model;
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
     * Is left in ear boolean.
     *
     * @return the boolean
     */
    public boolean isLeftInEar() {
        return leftInEar;
    }

    /**
     * Sets left in ear.
     *
     * @param leftInEar the left in ear
     */
    public void setLeftInEar(boolean leftInEar) {
        this.leftInEar = leftInEar;
    }

    /**
     * Is right in ear boolean.
     *
     * @return the boolean
     */
    public boolean isRightInEar() {
        return rightInEar;
    }

    /**
     * Sets right in ear.
     *
     * @param rightInEar the right in ear
     */
    public void setRightInEar(boolean rightInEar) {
        this.rightInEar = rightInEar;
    }

    /**
     * Gets left battery.
     *
     * @return the left battery
     */
    public int getLeftBattery() {
        return leftBattery;
    }

    /**
     * Sets left battery.
     *
     * @param leftBattery the left battery
     */
    public void setLeftBattery(int leftBattery) {
        this.leftBattery = leftBattery;
    }

    /**
     * Gets right battery.
     *
     * @return the right battery
     */
    public int getRightBattery() {
        return rightBattery;
    }

    /**
     * Sets right battery.
     *
     * @param rightBattery the right battery
     */
    public void setRightBattery(int rightBattery) {
        this.rightBattery = rightBattery;
    }

    /**
     * Gets case battery.
     *
     * @return the case battery
     */
    public int getCaseBattery() {
        return caseBattery;
    }

    /**
     * Sets case battery.
     *
     * @param caseBattery the case battery
     */
    public void setCaseBattery(int caseBattery) {
        this.caseBattery = caseBattery;
    }


    /**
     * Is left charging boolean.
     *
     * @return the boolean
     */
    public boolean isLeftCharging() {
        return leftCharging;
    }

    /**
     * Sets left charging.
     *
     * @param leftCharging the left charging
     */
    public void setLeftCharging(boolean leftCharging) {
        this.leftCharging = leftCharging;
    }

    /**
     * Is right charging boolean.
     *
     * @return the boolean
     */
    public boolean isRightCharging() {
        return rightCharging;
    }

    /**
     * Sets right charging.
     *
     * @param rightCharging the right charging
     */
    public void setRightCharging(boolean rightCharging) {
        this.rightCharging = rightCharging;
    }

    /**
     * Is case charging boolean.
     *
     * @return the boolean
     */
    public boolean isCaseCharging() {
        return caseCharging;
    }

    /**
     * Sets case charging.
     *
     * @param caseCharging the case charging
     */
    public void setCaseCharging(boolean caseCharging) {
        this.caseCharging = caseCharging;
    }

    /**
     * Gets phone battery.
     *
     * @return the phone battery
     */
    public int getPhoneBattery() {
        return phoneBattery;
    }

    public void setPhoneBattery(int phoneBattery) {
        this.phoneBattery = phoneBattery;
    }

    public boolean isPhoneCharging() {
        return phoneCharging;
    }

    /**
     * Sets phoneCharging.
     *
     * @param phoneCharging the phoneCharging
     */
    public void setPhoneCharging(boolean phoneCharging) {
        this.phoneCharging = phoneCharging;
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
        dest.writeInt(leftBattery);
        dest.writeInt(rightBattery);
        dest.writeInt(caseBattery);
        dest.writeByte((byte) (leftCharging ? 1 : 0));
        dest.writeByte((byte) (rightCharging ? 1 : 0));
        dest.writeByte((byte) (caseCharging ? 1 : 0));
        dest.writeByte((byte) (leftInEar ? 1 : 0));
        dest.writeByte((byte) (rightInEar ? 1 : 0));
        // model, phoneBattery and phoneCharging come last, matching the order of the reads in the Parcel
        // constructor.
        dest.writeInt(model);
        dest.writeInt(phoneBattery);
        dest.writeByte((byte) (phoneCharging ? 1 : 0));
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
