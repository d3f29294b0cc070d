/*
 * Builds the account section of the settings list: a signed-in row or a sign-in row, then an
 * unlock row while AppSettings reports it is not ready. buildItems chooses the first row from the
 * saved login flag and the stored account. Clicks open the next screen for a result through the
 * base class, except when the signed-in row hands off to logout confirmation. The constructor
 * calls initList, which calls buildItems, so the list is filled as soon as the object exists.
 */
package settings.items;

import android.app.Activity;
import android.content.res.Resources;

import androidx.recyclerview.widget.RecyclerView;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import app.util.ChannelFacade;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.personal.login.view.LoginTypeListActivity;
import com.zalrelia.fenrilix.personal.pay.view.payintro.PayIntroActivity;
import com.zalrelia.fenrilix.view.setting.accountmanager.AccountManagerActivity;
import com.mivorio.loginbase.login.bean.UserAccountDTO;

import java.util.ArrayList;
import java.util.List;

import login.UserAccountHelper;

import logout.LogoutConfirmHelper;

import settingitem.ItemIcon;
import settingitem.SettingItem;

public class AccountSettingList extends BaseSettingList {

    public AccountSettingList(Activity activity, RecyclerView recyclerView) {
        super(activity, recyclerView);
        initList();
    }

    /**
     * The account row needs both the logged-in flag and a loaded account. If either is missing,
     * for example the flag is true but loadAccount returns null, the sign-in row is shown instead,
     * so the list always has exactly one first row.
     */
    @Override
    public List<SettingItem> buildItems() {
        Resources resources = activity.getResources();
        List<SettingItem> list = new ArrayList<>();
        UserAccountDTO user = UserAccountHelper.loadAccount(activity);
        AppPreferences preferences = AppPreferences.getInstance();
        if (preferences.getLoggedIn() && user != null) {
            list.add(buildAccountItem(resources, user));
        } else {
            list.add(buildSignInItem(resources));
        }
        AppSettings settings = AppSettings.getInstance();
        if (!settings.isReady()) {
            list.add(buildUnlockItem(resources));
        }
        return list;
    }

    /**
     * The notice label is read through the resources field, which the base constructor took from
     * the same activity, so it matches the parameter. Request code 19 comes back to the hosting
     * activity's onActivityResult.
     */
    public final SettingItem buildUnlockItem(Resources resources) {
        final String noticeStr = this.resources.getString(R.string.setting_notice);
        String title = resources.getString(R.string.unlock);
        String dest = resources.getString(R.string.after_unlock);
        SettingItem item = new SettingItem(title, dest, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                openActivityForResult(PayIntroActivity.class, 19);
            }
        };
        item.setItemIcon(new ItemIcon(noticeStr, R.drawable.bg_notice));
        return item;
    }

    public final SettingItem buildAccountItem(Resources resources, UserAccountDTO user) {
        String title = user.getName();
        String action = resources.getString(R.string.logout);
        SettingItem item = new SettingItem(title, action, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                // On a first launch the click goes to logout confirmation. Otherwise it opens the
                // account manager with request code 22.
                if (ChannelFacade.isFirstLaunch(activity)) {
                    LogoutConfirmHelper.startLogoutConfirm(activity);
                } else {
                    openActivityForResult(AccountManagerActivity.class, 22);
                }
            }
        };
        item.setIconUrl(user.getIconurl());
        return item;
    }

    public final SettingItem buildSignInItem(Resources resources) {
        String title = resources.getString(R.string.sign_in);
        String dest = resources.getString(R.string.sign_in_dest);
        return new SettingItem(title, dest, 2, false) {
            @Override
            public void onClick(SettingItem item) {
                openActivityForResult(LoginTypeListActivity.class, 20);
            }
        };
    }
}
