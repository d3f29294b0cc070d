/*
 * Builds the feature section: popup window, island, notification and widget rows, plus a
 * left/right battery swap switch when the selected headset model is an imitation model. Status
 * rows show opened or closed text. When PermissionStatusChecker reports a gap, they add a
 * missing-permission note. Clicks open the matching setting screens, and the notification row's
 * pro click goes through openFuncIntroduce.
 */
package settings.items;

import island.config.IslandConfig;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import app.island.state.IslandStateListener;
import app.fenrilix.core.AppSettings;
import app.pro.features.ProFuncFactory;
import app.setting.option.AirPodsModelOptions;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncItem;
import com.zalrelia.fenrilix.view.setting.notificationsetting.NotificationSettingActivity;
import com.zalrelia.fenrilix.view.setting.popupsetting.PopupSettingActivity;
import com.zalrelia.fenrilix.view.setting.widgetsetting.view.WidgetSettingActivity;
import com.mivorio.zentenix.view.setting.DISettingActivity;

import java.util.ArrayList;
import java.util.List;

import permission.check.PermissionStatusChecker;

import settingitem.SettingItem;

public class FeatureSettingList extends BaseSettingList {
    public IslandStateListener listener;

    public FeatureSettingList(Activity activity, RecyclerView recyclerView, IslandStateListener listener) {
        super(activity, recyclerView);
        this.listener = listener;
        initList();
    }

    /**
     * Opens the feature introduction for the fixed index 4 given to ProFuncFactory.
     */
    private void openNotificationFunc() {
        ProFuncItem func = ProFuncFactory.createFreeFuncItem(activity, 4);
        openFuncIntroduce(func);
    }

    @Override
    public List<SettingItem> buildItems() {
        AppSettings settings = AppSettings.getInstance();
        Resources resources = activity.getResources();
        List<SettingItem> list = new ArrayList<>();
        list.add(buildPopupItem(resources, settings));
        list.add(buildZenteNixItem(resources));
        list.add(buildNotificationItem(resources, settings));
        list.add(buildWidgetItem(resources, settings));
        // Outside imitation models the swap flag is forced off each time the list is built. A
        // value stored under another model therefore does not keep swapping the readings.
        if (AirPodsModelOptions.getInstance().isImitationModel()) {
            list.add(buildSwitchItem(resources, settings));
        } else {
            settings.setSwapLeftRight(false);
        }
        return list;
    }

    /**
     * The literals are fallbacks, used only when a resource lookup throws NotFoundException. If
     * the second lookup fails, title keeps the resource text and sub keeps its fallback.
     */
    public final SettingItem buildSwitchItem(Resources resources, AppSettings settings) {
        String title = "切换左右电量";
        String sub = "高仿耳机左右电量相反时打开";
        try {
          title = resources.getString(R.string.switch_left_right);
          sub = resources.getString(R.string.switch_left_right_dest);
        }catch (Resources.NotFoundException e){
          // keep the built-in fallback texts
        }
        SettingItem item = new SettingItem(title, sub, 1, false) {
            @Override
            public void onClick(SettingItem item) {
                // Stores the row's checked state as it is when onClick runs. The row starts from
                // getSwapLeftRight, set below.
                settings.setSwapLeftRight(item.isChecked());
            }
        };
        item.setChecked(settings.getSwapLeftRight());
        return item;
    }


    public final SettingItem buildPopupItem(Resources resources, AppSettings settings) {
        String title = resources.getString(R.string.pop_window);
        String content;
        // Example: with the popup on and a permission missing, the subtitle is the opened text
        // followed by the lack-of-permission text. With the popup off, only the closed text is
        // shown and permissions are not checked.
        if (settings.getPopWindow()) {
            content = PermissionStatusChecker.checkAllPermissions(activity)
                    ? resources.getString(R.string.popup_window_opened) :
                    resources.getString(R.string.popup_window_opened)
                            + resources.getString(R.string.lack_of_permission);
        } else {
            content = resources.getString(R.string.popup_window_closed);
        }
        return new SettingItem(title, content, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                // Uses the same transition as openActivityForResult, with request code 16, which
                // RecentSettingList's popup style row also uses.
                Intent i = new Intent(activity, PopupSettingActivity.class);
                activity.startActivityForResult(i, 16);
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
            }
        };
    }

    public final SettingItem buildZenteNixItem(Resources resources) {
        String title = resources.getString(R.string.dynamic_island);
        String content;
        IslandConfig config = IslandConfig.getInstance();
        // Same three-way status as the popup row, but driven by IslandConfig's enabled flag
        // instead of AppSettings.
        if (config.isFeatureEnabled()) {
            if (PermissionStatusChecker.checkAllPermissions(activity)) {
                content = resources.getString(R.string.has_open);
            } else {
                content = resources.getString(R.string.has_open) + resources.getString(R.string.lack_of_permission);
            }
        } else {
            content = resources.getString(R.string.has_close);
        }

        return new SettingItem(title, content, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                Intent i = new Intent(activity, DISettingActivity.class);
                activity.startActivityForResult(i, 23);
                activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
            }
        };
    }

    public final SettingItem buildNotificationItem(Resources resources, AppSettings settings) { //通知设置
        String title = activity.getString(R.string.notification_setting);
        // No subtitle is passed. As with every row in these lists whose last constructor argument
        // is true, a pro-click listener is attached next.
        SettingItem item = new SettingItem(title, null,
                2, true) {
            @Override
            public void onClick(SettingItem item) {
                openActivity(NotificationSettingActivity.class);
            }
        };
        item.setOnProClickListener(() -> {
            openNotificationFunc();
        });
        return item;
    }

    /**
     * Plain navigation row: it has a null subtitle, expects no result and opens through
     * openActivity.
     */
    public final SettingItem buildWidgetItem(Resources resources, AppSettings settings) { //控件设置
        String title = resources.getString(R.string.widget_setting);
        SettingItem item = new SettingItem(title, null,
                2, false) {
            @Override
            public void onClick(SettingItem item) {
                openActivity(WidgetSettingActivity.class);
            }
        };
        return item;
    }
}
