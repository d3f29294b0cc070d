package app.config;

import com.zalrelia.fenrilix.R;

public class AppConfig {

    /**
     * Texts shared by the app's dialogs.
     */
    public static class Labels {
        public static final int PROGRESS_TITLE = R.string.progress_title;
    }
}
