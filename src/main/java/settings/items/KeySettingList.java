/*
 * Builds the headset key section, whose rows depend on the model id from getAirpodsTypeId:
 * wear-detection toggles, multi-tap pickers and a key-replace picker. One KeyOptionsProvider is
 * created per build and shared by every row. Every row is marked key-dependent and given a
 * pro-click listener that opens its feature introduction. Toggles write their checked state to
 * AppSettings, while pickers open SelectListActivity and expect the choice back under their own
 * request code.
 */
package settings.items;

import android.app.Activity;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce.ProFuncItem;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectListActivity;

import java.util.Arrays;
import java.util.List;

import app.fenrilix.core.AppSettings;
import app.pro.features.ProFuncFactory;
import app.setting.option.HeadsetKeyOptions;
import app.setting.option.TapCallOptions;

import keyoption.KeyOptionsProvider;
import keyoption.KeyOptionsSource;

import permission.util.PermissionUtil;

import settingitem.SettingItem;

public class KeySettingList extends BaseSettingList {

    /**
     * The class has no extra fields, so initList can run right after the base constructor.
     */
    public KeySettingList(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        initList();
    }

    /**
     * Each open*Func method passes a different fixed index (0, 1, 2, 3, 7) to ProFuncFactory and
     * shows the result through openFuncIntroduce.
     */
    private void openTakeOffFunc() {
        ProFuncItem func = ProFuncFactory.createFreeFuncItem(activity, 0);
        openFuncIntroduce(func);
    }

    private void openPutOnFunc() {
        ProFuncItem func = ProFuncFactory.createFreeFuncItem(activity, 1);
        openFuncIntroduce(func);
    }

    private void openDoubleClickFunc() {
        ProFuncItem func = ProFuncFactory.createFreeFuncItem(activity, 2);
        openFuncIntroduce(func);
    }

    private void openFourClickFunc() {
        ProFuncItem func = ProFuncFactory.createFreeFuncItem(activity, 3);
        openFuncIntroduce(func);
    }

    private void openKeyReplaceFunc() {
        ProFuncItem func = ProFuncFactory.createFreeFuncItem(activity, 7);
        openFuncIntroduce(func);
    }


    @Override
    public List<SettingItem> buildItems() {
        AppSettings settings = AppSettings.getInstance();
        Resources resources = activity.getResources();
        // A new provider is created on each build, so refreshList gives the rows a fresh source.
        KeyOptionsSource source = new KeyOptionsProvider(activity);
        List<SettingItem> list;
        // the offered key items depend on the selected headset model
        switch (settings.getAirpodsTypeId()) {
            case 1:
            case 2:
                // Arrays.asList returns a fixed-size list, so the adapter receives a list to which
                // rows cannot be added and from which they cannot be removed.
                list = Arrays.asList(
                        buildTakeOffItem(resources, settings, source),
                        buildPutOnItem(resources, settings, source),
                        buildDoubleClickItem(resources, settings, source),
                        buildFourClickItem(resources, settings, source)
                );
                break;
            case 3:
            case 21:
            case 17:
            case 16:
            case 11:
            case 20:
                list = Arrays.asList(
                        buildTakeOffItem(resources, settings, source),
                        buildPutOnItem(resources, settings, source),
                        buildKeyReplaceItem(resources, settings, source)
                );
                break;
            default:
                list = Arrays.asList(
                        buildKeyReplaceItem(resources, settings, source)
                );
                break;
        }
        // Only the last row loses its divider. Every branch yields at least one row.
        if (list != null && list.size() > 0) {
            list.get(list.size() - 1).setShowDivider(false);
        }
        return list;
    }

    public final SettingItem buildTakeOffItem(Resources resources, AppSettings settings, KeyOptionsSource source) {
        // A stored true is cleared when the permission checked by PermissionUtil is missing, so
        // the switch never shows on without it. This write happens while the list is built, not on
        // click.
        if (settings.getPauseWhenPutOff() && !PermissionUtil.hasPermission(activity)) {
            settings.setPauseWhenPutOff(false);
        }
        String title = resources.getString(R.string.take_off);
        String sub = resources.getString(R.string.desp_take_off_headset);
        SettingItem item = new SettingItem(title, sub, 1, true) {
            @Override
            public void onClick(SettingItem item) {
                settings.setPauseWhenPutOff(item.isChecked());
            }
        };
        // setChecked runs after the possible reset above, so the row shows the corrected value.
        item.setChecked(settings.getPauseWhenPutOff());
        item.setKeyDependent(true);
        item.setOnProClickListener(() -> {
            openTakeOffFunc();
        });
        item.setKeyOptionsSource(source);
        return item;
    }

    public final SettingItem buildPutOnItem(Resources resources, AppSettings settings, KeyOptionsSource source) {
        // Same permission guard as the take-off row, applied to the play-on-wear flag.
        if (settings.getPlayWhenWear() && !PermissionUtil.hasPermission(activity)) {
            settings.setPlayWhenWear(false);
        }
        String title = resources.getString(R.string.put_on);
        String sub = activity.getResources().getString(R.string.desp_put_on_headset);
        SettingItem item = new SettingItem(title, sub, 1, true) {
            @Override
            public void onClick(SettingItem item) {
                settings.setPlayWhenWear(item.isChecked());
            }
        };
        item.setChecked(settings.getPlayWhenWear());
        item.setKeyDependent(true);
        item.setOnProClickListener(() -> {
            openPutOnFunc();
        });
        item.setKeyOptionsSource(source);
        return item;
    }

    public final SettingItem buildDoubleClickItem(Resources resources, AppSettings settings, KeyOptionsSource source) {
        String title = resources.getString(R.string.double_click);
        int code = settings.getDoubleClickEventId();
        HeadsetKeyOptions options = HeadsetKeyOptions.getInstance();
        // The subtitle is the label for the stored action id. The picker uses the same
        // HeadsetKeyOptions list.
        String content = options.getLabel(activity, code);
        SettingItem item = new SettingItem(title, content, 2, true) {
            @Override
            public void onClick(SettingItem item) {
                // Reads getDoubleClickEventId at click time, so the list preselects the stored value even
                // if this row is stale. Request code 2.
                SelectListActivity.launch(activity, options.buildItems(activity), title, settings.getDoubleClickEventId(),
                        2);
            }
        };
        // setKeyDependent and setKeyOptionsSource are called only by rows in this section.
        item.setKeyDependent(true);
        item.setOnProClickListener(() -> {
            openDoubleClickFunc();
        });
        item.setKeyOptionsSource(source);
        return item;
    }

    public final SettingItem buildFourClickItem(Resources resources, AppSettings settings, KeyOptionsSource source) {
        String title = resources.getString(R.string.four_click);
        int code = settings.getFourClickEventId();
        HeadsetKeyOptions options = HeadsetKeyOptions.getInstance();
        String content = options.getLabel(activity, code);
        // Example: a stored id of 0 shows only the label. Any other id appends a newline and the
        // four-click warning.
        if (code != 0) {
            content += "\n" + activity.getResources().getString(R.string.four_click_warn);
        }
        SettingItem item = new SettingItem(title, content, 2, true) {
            @Override
            public void onClick(SettingItem item) {
                // Same as double-click, but for getFourClickEventId with request code 3.
                SelectListActivity.launch(activity, options.buildItems(activity), title, settings.getFourClickEventId(),
                        3);
            }
        };
        item.setKeyDependent(true);
        item.setOnProClickListener(() -> {
            openFourClickFunc();
        });
        item.setKeyOptionsSource(source);
        return item;
    }
    
    public final SettingItem buildKeyReplaceItem(Resources resources, AppSettings settings, KeyOptionsSource source) {
        String title = resources.getString(R.string.key_func_replace);
        // The key-replace choice is stored under getKeyReplaceTaps and labelled by
        // TapCallOptions.
        int code = settings.getKeyReplaceTaps();
        TapCallOptions options = TapCallOptions.getInstance();
        String content = options.getLabel(activity, code);
        SettingItem item = new SettingItem(title, content, 2, true) {
            @Override
            public void onClick(SettingItem item) {
                // Unlike the double-click and four-click rows, the preselected code is the one
                // captured when this row was built. The request code is 13.
                SelectListActivity.launch(activity, options.buildItems(activity), title, code,
                        13);
            }
        };
        item.setKeyDependent(true);
        item.setOnProClickListener(() -> {
            openKeyReplaceFunc();
        });
        item.setKeyOptionsSource(source);
        return item;
    }
}
