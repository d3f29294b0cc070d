/*
 * Builds the two rows of the popup settings page from AppSettings. The first is a switch that
 * stores the popup flag when clicked. The second is the auto-close row, whose summary is the label
 * of the stored interval and whose click opens a selection list.
 */
package app.setting;

import android.app.Activity;
import android.content.res.Resources;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.popupsetting.PopupSettingActivity;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectListActivity;

import java.util.ArrayList;
import java.util.List;

import app.fenrilix.core.AppSettings;
import app.setting.option.AutoCloseOptions;
import settingitem.SettingItem;
import settingitem.SettingsPage;

/**
 * Rows of the popup settings page: the popup switch, then the auto-close time at index 1, whose
 * choice returns to the page with request code 2.
 */
public class SettingsMenuFactory {

    public List<SettingItem> buildItems(Activity activity, SettingsPage page) {
        AppSettings settings = AppSettings.getInstance();
        Resources resources = activity.getResources();
        List<SettingItem> list = new ArrayList<>();

        SettingItem popupItem = new SettingItem(resources.getString(R.string.pop_window), null, 1, false) {
            @Override
            public void onClick(SettingItem item) {
                // Stores whatever checked state the row holds at the time of the click.
                settings.setPopWindow(item.isChecked());
            }
        };
        // Seeds the switch from the stored value, so the row opens showing the current setting.
        popupItem.setChecked(settings.getPopWindow());
        list.add(popupItem);

        String title = resources.getString(R.string.auto_close);
        AutoCloseOptions options = AutoCloseOptions.getInstance();
        // The summary label is computed once, at build time, so it does not change by itself after
        // a new choice is made.
        SettingItem autoCloseItem = new SettingItem(title, options.getLabel(activity, settings.getAutoTimerInterval()), 2, false) {
            @Override
            public void onClick(SettingItem item) {
                // Passes the current interval and PopupSettingActivity.REQUEST_SELECT_ID, so the
                // choice returns to the activity under that request code.
                SelectListActivity.launch(activity, options.buildItems(activity), title, settings.getAutoTimerInterval(),
                        PopupSettingActivity.REQUEST_SELECT_ID);
            }
        };
        // This is the last row, so it gets no divider below it.
        autoCloseItem.setShowDivider(false);
        list.add(autoCloseItem);
        return list;
    }
}
