/*
 * Holds one guide step: its texts, order, a state that matches GuideActivity's STEP constants,
 * button visibility and a click handler. It can be written to a Parcel and rebuilt from one.
 */
package com.zalrelia.fenrilix.view.intro.guide;

import android.os.Parcel;
import android.os.Parcelable;

import app.guide.GuideActionListener;

public class GuideBean implements Parcelable {
    public String description;
    public String title;
    public String buttonText;
    public int order;
    public int state;
    public GuideActionListener onClickEvent;
    public boolean showLeftButton;
    public boolean showRightButton;

    /**
     * Only the state is set here; every other field keeps its default until a setter runs.
     */
    public GuideBean(int step) {
        state = step;
    }

    public void setShowLeftButton(boolean showLeftButton) {
        this.showLeftButton = showLeftButton;
    }

    public void setShowRightButton(boolean showRightButton) {
        this.showRightButton = showRightButton;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getTitle() {
        return title;
    }

    public int getOrder() {
        return order;
    }

    public GuideActionListener getOnClickEvent() {
        return onClickEvent;
    }

    public String getDescription() {
        return description;
    }

    public int getState() {
        return state;
    }

    public boolean isShowLeftButton() {
        return showLeftButton;
    }

    public boolean isShowRightButton() {
        return showRightButton;
    }

    public void setButtonText(String buttonText) {
        this.buttonText = buttonText;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setOnClickEvent(GuideActionListener onClickEvent) {
        this.onClickEvent = onClickEvent;
    }

    /**
     * GuideBuilder's names: the left "not warn" button, the right "next time" button, the icon
     * drawable (kept in order, which survives the Parcel), the title and the click handler.
     */
    public void setShowNotWarn(boolean showNotWarn) {
        setShowLeftButton(showNotWarn);
    }

    public void setShowNextTime(boolean showNextTime) {
        setShowRightButton(showNextTime);
    }

    public void setPriority(int priority) {
        setOrder(priority);
    }

    public int getPriority() {
        return getOrder();
    }

    public void setSubtitle(String subtitle) {
        setTitle(subtitle);
    }

    public String getSubtitle() {
        return getTitle();
    }

    public void setClickHandler(GuideActionListener clickHandler) {
        setOnClickEvent(clickHandler);
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so adding a field means changing
     * both methods at the same position.
     */
    public GuideBean(Parcel in) {
        state = in.readInt();
        // Booleans travel as single bytes, and any nonzero byte reads back as true.
        showLeftButton = in.readByte() != 0;
        showRightButton = in.readByte() != 0;
        order = in.readInt();
        description = in.readString();
        title = in.readString();
        buttonText = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // onClickEvent is not written, so an instance rebuilt from a Parcel has a null handler,
        // which GuideActivity's currentClickEvent rejects with an exception.
        dest.writeInt(state);
        dest.writeByte((byte) (showLeftButton ? 1 : 0));
        dest.writeByte((byte) (showRightButton ? 1 : 0));
        dest.writeInt(order);
        dest.writeString(description);
        dest.writeString(title);
        dest.writeString(buttonText);
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    public static final Creator<GuideBean> CREATOR = new Creator<GuideBean>() {
        @Override
        public GuideBean createFromParcel(Parcel in) {
            // The platform uses this to rebuild instances through the Parcel constructor.
            return new GuideBean(in);
        }

        @Override
        public GuideBean[] newArray(int size) {
            return new GuideBean[size];
        }
    };
}
