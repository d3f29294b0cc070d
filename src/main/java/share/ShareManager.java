/*
 * Builds one plain-text ACTION_SEND intent from a ShareConfig and a list of links, then starts the
 * system chooser from the held activity. share runs synchronously.
 */
package share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import java.util.List;

/**
 * Shares links as text through the system chooser.
 */
public class ShareManager {
    public Activity activity;
    public Listener listener;

    public ShareManager(Activity activity) {
        this.activity = activity;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * The message comes first, then each link on its own line.
     */
    public void share(List<String> urls, ShareConfig config) {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(config.message)) {
            text.append(config.message);
        }
        for (String url : urls) {
            // A newline goes only between parts: message Hi with links a and b gives Hi, a, b on
            // three lines; with no message it gives a and b on two lines.
            if (text.length() > 0) {
                text.append("\n");
            }
            text.append(url);
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, config.subject);
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        // The chooser wrapper makes the user pick a target on every share.
        activity.startActivity(Intent.createChooser(intent, config.title));
    }

    public interface Listener {
        void onReload();

        void onResult(boolean isExpired);
    }
}
