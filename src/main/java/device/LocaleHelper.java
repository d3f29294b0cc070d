package device;

import java.util.Locale;

public class LocaleHelper {

    /**
     * The language of the system locale, e.g. "ru".
     */
    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
