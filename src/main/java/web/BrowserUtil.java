/*
 * Starts an ACTION_VIEW intent for the parsed url; any failure, such as no app to handle it, is
 * printed and swallowed.
 */
package web;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a page in the user's browser.
 */
public class BrowserUtil {

    public static void open(Context context, String url) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
