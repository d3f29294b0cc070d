/*
 * Starts a SENDTO intent on a mailto URI with the subject and body as extras; if starting it
 * throws, for example because no mail app is installed, the error is logged and a short toast
 * shows.
 */
package app.device;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrelia.fenrilix.R;

import app.util.ToastUtils;

/**
 * Opens the user's mail app on a new message.
 */
public class EmailHelper {

    public static void send(Context context, String email, String subject, String body) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + email));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, body);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast(context.getString(R.string.no_email_app));
        }
    }
}
