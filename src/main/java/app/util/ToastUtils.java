/*
 * Shows long or short toasts through one stored static context, so setAppContext must run before
 * either show method.
 */
package app.util;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static Context appContext;

    public static void setAppContext(Context context) {
        appContext = context;

    }

    public static void showLongToast(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_LONG).show();
    }

    public static void showShortToast(String text) {
        Toast.makeText(appContext, text, Toast.LENGTH_SHORT).show();
    }
}
