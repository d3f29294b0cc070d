/*
 * Data for one feature row: title, icon resource, optional subtitle, icon padding, an enabled flag
 * and a ProFuncItem destination, all public with plain accessors. FeatureAdapter hides the
 * subtitle line when it is null and makes the row tappable only when the item is enabled and has a
 * destination.
 */
package app.feature;

import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncItem;

public class FeatureItem {
    public String title;
    /**
     * Defaults to true, so a row with a destination is tappable unless setEnabled(false) is
     * called.
     */
    public boolean enabled = true;
    public String subtitle;
    public int iconRes;
    /**
     * Space in px between the icon's frame and the icon.
     */
    public int padding;
    public ProFuncItem destination;

    public FeatureItem(int iconRes, String title) {
        this.iconRes = iconRes;
        this.title = title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public int getIconRes() {
        return iconRes;
    }

    public ProFuncItem getDestination() {
        return destination;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setIconRes(int iconRes) {
        this.iconRes = iconRes;
    }

    public void setDestination(ProFuncItem destination) {
        this.destination = destination;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPadding() {
        return padding;
    }

    public void setPadding(int padding) {
        this.padding = padding;
    }
}
