/*
 * Stand-in for the maker's login SDK account store (not served): the signed-in account is read from
 * the stored "account" text (JSON), or null when none is stored. The sign-in stand-ins never store one.
 */
package login;

import android.content.Context;

import com.mivorio.loginbase.login.bean.UserAccountDTO;

import app.fenrilix.core.AppPreferences;
import app.util.JsonUtils;

public class UserAccountHelper {

    public static UserAccountDTO loadAccount(Context context) {
        return JsonUtils.fromJson(AppPreferences.getInstance().getAccount(), UserAccountDTO.class);
    }
}
