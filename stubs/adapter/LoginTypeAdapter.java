/*
 * Stand-in for the maker's list of sign-in types (not served). The sign-in screen builds it and
 * reloads it after a sign-in; with no sign-in SDK there is nothing to reload.
 */
package adapter;

import android.app.Activity;

public class LoginTypeAdapter {

    private final Activity activity;

    public LoginTypeAdapter(Activity activity) {
        this.activity = activity;
    }

    public void reload() {
    }
}
