/*
 * Builds a section with theme mode, popup style, exclude-from-recents and data-filtering rows.
 * buildItems always returns all four, in this order, with no conditions. The theme row reads
 * AppPreferences, while the other rows read and write AppSettings. Toggles store their checked
 * state on click, and the theme and popup style rows open screens for a result.
 */
package settings.items;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import app.pro.features.ProFuncFactory;
import app.setting.option.ThemeModeOptions;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncItem;
import com.zalrelia.fenrilix.view.setting.popupsetting.PopupStyleActivity;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectListActivity;

import java.util.ArrayList;
import java.util.List;

import settingitem.SettingItem;

public class RecentSettingList extends BaseSettingList {

    public RecentSettingList(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        initList();
    }

    /**
     * Opens the feature introduction for the fixed index 5, reached from the exclude-from-recents
     * row's pro click.
     */
    private void openExcludeRecentFunc() {
        ProFuncItem func = ProFuncFactory.createFreeFuncItem(activity, 5);
        openFuncIntroduce(func);
    }

    @Override
    public List<SettingItem> buildItems() {
        AppSettings settings = AppSettings.getInstance();
        Resources resources = activity.getResources();
        List<SettingItem> list = new ArrayList<>();
        list.add(buildThemeItem());
        list.add(buildPopupStyleItem(resources, settings));
        list.add(buildExcludeRecentItem(resources, settings));
        list.add(buildFilterDataItem(resources, settings));
        return list;
    }

    public final SettingItem buildThemeItem() {
        String title = activity.getResources().getString(R.string.theme_mode);
        AppPreferences settings = AppPreferences.getInstance();
        // The theme code comes from AppPreferences, not AppSettings, and is captured at build
        // time. The picker, opened with request code 21, therefore preselects the value from the
        // last build.
        int code = settings.getThemeMode();
        ThemeModeOptions options = ThemeModeOptions.getInstance();
        String content = options.getLabel(activity, code);
        SettingItem item = new SettingItem(title, content, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                SelectListActivity.launch(activity, options.buildItems(activity), title, code, 21);
            }
        };
        return item;
    }

    public final SettingItem buildPopupStyleItem(Resources resources, AppSettings settings) {
        String title = resources.getString(R.string.popup_style);
        return new SettingItem(title, null, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                // Uses request code 16, the same one FeatureSettingList's popup row uses. This
                // screen slides up rather than in from the right.
                Intent i = new Intent(activity, PopupStyleActivity.class);
                activity.startActivityForResult(i, 16);
                activity.overridePendingTransition(R.anim.slide_up_in, R.anim.fake_anim);
            }
        };
    }

    public final SettingItem buildExcludeRecentItem(Resources resources, AppSettings settings) {
        String title = resources.getString(R.string.exclude_from_recent);
        // Toggle with the pro flag and no subtitle. Its pro click goes to openExcludeRecentFunc.
        final SettingItem item = new SettingItem(title, null, 1, true) {
            @Override
            public void onClick(SettingItem item) {
                settings.setExcludeFromRecents(item.isChecked());
            }
        };
        // The starting state comes from the stored flag each time the list is built.
        item.setChecked(settings.getExcludeFromRecents());
        item.setOnProClickListener(() -> {
            openExcludeRecentFunc();
        });
        return item;
    }

    public final SettingItem buildFilterDataItem(Resources resources, AppSettings settings) {
        String title = resources.getString(R.string.filter_data);
        String content = resources.getString(R.string.filter_data_desp);
        // Toggle without the pro flag, so it has no pro-click listener. onClick stores the checked
        // state through setFilterData.
        final SettingItem item = new SettingItem(title, content, 1, false) {
            @Override
            public void onClick(SettingItem item) {
                settings.setFilterData(item.isChecked());
            }
        };
        item.setChecked(settings.getFilterData());
        return item;
    }
}
