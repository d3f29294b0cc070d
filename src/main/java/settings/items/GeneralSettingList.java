/*
 * Builds the general section: optional priority and share rows, then language and
 * help-with-translation rows. buildItems decides the optional rows from two checks. The
 * location-guide check goes through a PermissionChecker built from the fragment, and the network
 * check goes through ChannelFacade. The share subtitle carries a checksum of the installed package
 * file. The fragment is read inside buildItems, so the constructor must assign it before calling
 * initList.
 */
package settings.items;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.device.ApkChecksum;
import app.device.EmailHelper;
import app.fenrilix.core.AppSettings;
import app.setting.option.LanguageOptions;
import app.share.ShareHelper;
import app.util.ChannelFacade;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.SetTextBean;
import com.zalrelia.fenrilix.view.intro.guide.GuideActivity;
import com.zalrelia.fenrilix.view.setting.SetTextActivity;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectListActivity;

import java.util.ArrayList;
import java.util.List;

import app.permission.PermissionChecker;

import permission.util.PermissionChecks;

import settingitem.ItemIcon;
import settingitem.SettingItem;

public class GeneralSettingList extends BaseSettingList {
    public Fragment fragment;

    public GeneralSettingList(Activity activity, RecyclerView recyclerView, Fragment fragment) {
        super(activity, recyclerView);
        this.fragment = fragment;
        initList();
    }

    /**
     * Shows a fixed subtitle. Its click opens the text-entry page through launchSetTextPage.
     */
    public final SettingItem buildHeadsetNameItem(Resources resources, AppSettings settings) {
        String title = resources.getString(R.string.headset_name);
        String content = "哈哈哈";
        SettingItem item = new SettingItem(title, content, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                launchSetTextPage(GeneralSettingList.this);
            }
        };
        return item;
    }

    public static void launchSetTextPage(GeneralSettingList list) {
        list.openSetTextPage();
    }

    /**
     * SetTextBean carries the title, a fixed initial text and the hint under "set_text_init". The
     * result returns with request code 10, the same code HeadsetSettingList uses for its name
     * page.
     */
    public final void openSetTextPage() {
        Intent i = new Intent(activity, SetTextActivity.class);
        String neutralText = activity.getResources().getString(R.string.set_headset_name);
        String hint = activity.getResources().getString(R.string.input_headset_name);
        SetTextBean setTextBean = new SetTextBean(neutralText, "haha",hint);
        i.putExtra("set_text_init", setTextBean);
        openIntentForResult(i, 10);
    }

    @Override
    public List<SettingItem> buildItems() {
        AppSettings settings = AppSettings.getInstance();
        Resources resources = activity.getResources();
        List<SettingItem> list = new ArrayList<>();
        if (!PermissionChecks.needsLocationGuideFor(new PermissionChecker(fragment), activity)) {
            list.add(buildPriorityItem(resources, settings)); //通用设置里面的优先使用权限
        }
        if (ChannelFacade.isNetworkConnected(activity)) {
            list.add(buildShareItem(resources, settings)); //分享本程序
        }
        list.add(buildLanguageItem(resources, settings)); //语言设置
        list.add(buildHelpTranslateItem(resources, settings));//帮助翻译
        return list;
    }

    /**
     * Any exception from reading the package path or computing the checksum yields null instead of
     * propagating.
     */
    public final String getPackageChecksum() {
        try {
            return ApkChecksum.compute(activity.getPackageResourcePath());
        } catch (Exception e) {
            return null;
        }
    }

    public final SettingItem buildShareItem(Resources resources, AppSettings settings) {
        String title = activity.getResources().getString(R.string.share);
        String checkSum = getPackageChecksum();
        String content = null;
        // With no checksum, the subtitle stays null rather than showing the description alone.
        if (checkSum != null) {
            content = resources.getString(R.string.share_desp) + checkSum;
        }
        SettingItem item = new SettingItem(title, content, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                ShareHelper.getInstance().shareApp(activity);
            }
        };
        return item;
    }

    public final SettingItem buildPriorityItem(Resources resources, AppSettings settings) {//通用设置里面的优先使用权限
        final String noticeStr = this.resources.getString(R.string.setting_notice);
        SettingItem item = new SettingItem(resources.getString(R.string.priority_setting),
                resources.getString(R.string.priority_setting_desc), 2, false) {
            @Override
            public void onClick(SettingItem item) {
                // Opens the guide with two boolean extras and request code 9.
                Intent i = new Intent(activity, GuideActivity.class);
                i.putExtra("show_priority_not_warn", true);
                i.putExtra("p_r", true);
                openIntentForResult(i, 9);
            }
        };
        item.setItemIcon(new ItemIcon(noticeStr, R.drawable.bg_notice));
        return item;
    }

    public final SettingItem buildLanguageItem(Resources resources, AppSettings settings) {
        String title = activity.getResources().getString(R.string.language);
        // The language choice is stored under getLanguage.
        int code = settings.getLanguage();
        LanguageOptions options = LanguageOptions.getInstance();
        String content = options.getLabel(activity, code);
        SettingItem item = new SettingItem(title, content, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                // The picker receives the option list, the row title, the preselected code and
                // request code 14.
                SelectListActivity.launch(activity, options.buildItems(activity), title, code, 14);
            }
        };
        return item;
    }

    public final SettingItem buildHelpTranslateItem(Resources resources, AppSettings settings) {

        String title = resources.getString(R.string.help_translate);
        String dest = resources.getString(R.string.help_translate_dest);
        final SettingItem item = new SettingItem(title, dest, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                // Subject and body both come from localized strings, read at click time through
                // the resources parameter.
                EmailHelper.send(activity, "translate@mail.example", resources.getString(R.string.email_title_translate),
                        resources.getString(R.string.email_title_translate_dest));
            }
        };
        return item;
    }

}
