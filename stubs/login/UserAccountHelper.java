/*
 * Stand-in for the maker's login SDK account store (not served): the signed-in account is read from
 * the stored "account" text (JSON), or null when none is stored. The sign-in stand-ins never store one.
 */
package login;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.mivorio.loginbase.login.bean.UserAccountDTO;

import app.fenrilix.core.AppPreferences;

public class UserAccountHelper {

    public static UserAccountDTO loadAccount(Context context) {
        String json = AppPreferences.getInstance().getAccount();
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserAccountDTO.class);
        } catch (Exception e) {
            return null;
        }
    }
}
