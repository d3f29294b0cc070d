/*
 * Holds the data and hooks of one settings row, which SettingsPage reads each time it binds that
 * row. The constructor sets only title, subtitle, type and the pro flag. Every other field starts
 * at its default (unchecked, divider shown, no notice, icon url or listeners) and is filled in
 * through setters. SettingsPage hides each optional part whose field is null, and calls the pro
 * and help listeners only when they are set.
 */
package settingitem;

import android.view.View;

import keyoption.KeyOptionsSource;

/**
 * One row of a settings page: a switch row (type 1) or a row that opens another screen (type 2).
 * Subclasses override onClick; a switch row has its new state set before onClick runs.
 */
public class SettingItem {
    /**
     * SettingsPage treats only this value as a switch; any other type, including 2 or an unknown
     * number, is drawn with the arrow.
     */
    public static final int TYPE_SWITCH = 1;
    public static final int TYPE_ARROW = 2;

    public String title;
    /**
     * Only null hides the subtitle line; an empty string keeps it visible but blank.
     */
    public String subtitle;
    public int type;
    public boolean pro;
    public boolean checked;
    /**
     * Starts true, so a row shows its divider unless setShowDivider(false) is called.
     */
    public boolean showDivider = true;
    public boolean keyDependent;
    public ItemIcon itemIcon;
    /**
     * Loaded with Glide into the row's icon; null hides the icon.
     */
    public String iconUrl;
    public OnProClickListener onProClickListener;
    public View.OnClickListener onHelpClickListener;
    public KeyOptionsSource keyOptionsSource;

    public SettingItem(String title, String subtitle, int type, boolean pro) {
        this.title = title;
        this.subtitle = subtitle;
        this.type = type;
        this.pro = pro;
    }

    /**
     * Empty by default, so on a row without an override a tap does nothing beyond the switch flip
     * SettingsPage makes; the row passes itself as the argument.
     */
    public void onClick(SettingItem item) {
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public int getType() {
        return type;
    }

    public boolean isPro() {
        return pro;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public boolean isShowDivider() {
        return showDivider;
    }

    public void setShowDivider(boolean showDivider) {
        this.showDivider = showDivider;
    }

    public void setKeyDependent(boolean keyDependent) {
        this.keyDependent = keyDependent;
    }

    public void setKeyOptionsSource(KeyOptionsSource keyOptionsSource) {
        this.keyOptionsSource = keyOptionsSource;
    }

    public ItemIcon getItemIcon() {
        return itemIcon;
    }

    public void setItemIcon(ItemIcon itemIcon) {
        this.itemIcon = itemIcon;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public OnProClickListener getOnProClickListener() {
        return onProClickListener;
    }

    public void setOnProClickListener(OnProClickListener onProClickListener) {
        this.onProClickListener = onProClickListener;
    }

    public View.OnClickListener getOnHelpClickListener() {
        return onHelpClickListener;
    }

    public void setOnHelpClickListener(View.OnClickListener onHelpClickListener) {
        this.onHelpClickListener = onHelpClickListener;
    }

    /**
     * Called when the row's pro marker is tapped; the marker is only shown while AppSettings
     * reports not ready.
     */
    public interface OnProClickListener {
        void onProClick();
    }
}
