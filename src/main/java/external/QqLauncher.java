/*
 * Appends the number, unescaped, to a QQ chat link and asks the system to open it as a view
 * intent.
 */
package external;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.zalrelia.fenrilix.R;

import app.util.ToastUtils;

/**
 * Opens a chat with a QQ number in the QQ app.
 */
public class QqLauncher {

    public static void open(Context context, String qq) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("mqqwpa://im/chat?chat_type=wpa&uin=" + qq));
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            // Any start failure, such as no app handling the link, prints the trace and shows a
            // toast instead of crashing.
            e.printStackTrace();
            ToastUtils.showShortToast(context.getString(R.string.no_qq_app));
        }
    }
}
