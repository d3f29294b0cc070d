/*
 * Stand-in for the maker's login callback (not served). A sign-in that fails is told to the user; the
 * stand-ins never sign in, so there is no success path.
 */
package login;

import android.app.Activity;

import adapter.LoginTypeAdapter;
import app.util.ToastUtils;

public class LoginCallback {

    private final Activity activity;
    private final LoginTypeAdapter adapter;

    public LoginCallback(Activity activity, LoginTypeAdapter adapter) {
        this.activity = activity;
        this.adapter = adapter;
    }

    public void onFailed(String message) {
        ToastUtils.showShortToast(message);
    }
}
