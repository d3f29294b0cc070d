/*
 * Stand-in for the maker's local unlock-code scheme (not served). It makes no code, so no entered
 * order number matches a local code and every order number goes to the server.
 */
package util;

import android.content.Context;

public class SignUtil {

    public static String generateCode(Context context, String androidId) {
        return null;
    }
}
