/*
 * Supplies the app language choices and turns the stored language id from
 * AppSettings.getLanguage() into a Locale or a yes/no Chinese check. buildItems gives each
 * language its native name as title and, as summary, a newline plus the name in the current UI
 * language; plainLabel and getLocalizedSubtitle build those two parts. getCurrentLocale and
 * isChineseLanguage read the stored id on each call and keep no state. One lazily created instance
 * is reached through getInstance().
 */
package app.setting.option;

import android.content.Context;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import java.util.ArrayList;

import app.fenrilix.core.AppSettings;

public class LanguageOptions extends OptionSource {
    public static LanguageOptions instance;

    /**
     * Zero means no explicit language; getCurrentLocale and isChineseLanguage both fall back to a
     * system locale for it, but not the same one.
     */
    public static final int LAN_DEFAULT = 0;

    public static final int SIMPLIFIED_CHINESE = 1;

    /**
     * Ids do not follow list order: TRADITIONAL_CHINESE is 3 and ENGLISH is 2, yet traditional
     * Chinese is listed before English.
     */
    public static final int TRADITIONAL_CHINESE = 3;

    public static final int ENGLISH = 2;

    public static final int RUSSIAN = 4;

    public static final int FRENCH = 5;

    public static final int SPANISH = 6;

    public static final int PORTUGUESE = 7;

    public static final int TURKISH = 8;

    public static final int HINDI = 9;

    public static final int KOREAN = 10;

    public static final int GERMAN = 11;

    public static final int JAPANESE = 12;

    public static final int ITALIAN = 13;

    public static final int ARABIC = 14;

    public static final int INDONESIAN = 15;

    public static final int VIETNAMESE = 16;

    public static final int UKRAINIAN = 17;

    public static final int AMHARIC = 18;

    public static final int POLISH = 19;

    public static final int PERSIAN = 20;


    public static LanguageOptions getInstance() {
        if (instance == null) {
            synchronized (LanguageOptions.class) {
                if (instance == null) {
                    instance = new LanguageOptions();
                }
            }
        }
        return instance;
    }

    @Override
    public ArrayList<SelectItem> buildItems(Context context) {
        ArrayList<SelectItem> items = new ArrayList<>();
        // Only the default entry has a localized title; every other title is the language's own
        // name and reads the same in every UI language.
        SelectItem lanDefault = new SelectItem(LAN_DEFAULT, context.getString(R.string.lan_default));

        // 简体中文
        SelectItem simplifiedChinese = new SelectItem(SIMPLIFIED_CHINESE, plainLabel("简体中文", 0));
        // The summary starts with a newline, so title and summary shown together land on separate
        // lines; getLabel returns only the title, the native name.
        simplifiedChinese.setSummary(getLocalizedSubtitle(context, R.string.simplified_chinese));
        SelectItem traditionalChinese = new SelectItem(TRADITIONAL_CHINESE, plainLabel("繁體中文", 0));
        traditionalChinese.setSummary(getLocalizedSubtitle(context, R.string.traditional_chinese));
        SelectItem english = new SelectItem(ENGLISH, plainLabel("English", 0));
        english.setSummary(getLocalizedSubtitle(context, R.string.English));
        SelectItem russian = new SelectItem(RUSSIAN, plainLabel("русский", 0));
        russian.setSummary(getLocalizedSubtitle(context, R.string.Russian));
        SelectItem french = new SelectItem(FRENCH, plainLabel("français", 0));
        french.setSummary(getLocalizedSubtitle(context, R.string.French));
        SelectItem spanish = new SelectItem(SPANISH, plainLabel("Español", 0));
        spanish.setSummary(getLocalizedSubtitle(context, R.string.Spanish));
        SelectItem portuguese = new SelectItem(PORTUGUESE, plainLabel("Português", 0));
        portuguese.setSummary(getLocalizedSubtitle(context, R.string.Portuguese));
        SelectItem turkish = new SelectItem(TURKISH, plainLabel("Türkçe", 0));
        turkish.setSummary(getLocalizedSubtitle(context, R.string.Turkish));
        SelectItem hindi = new SelectItem(HINDI, plainLabel("हिन्दी", 0));
        hindi.setSummary(getLocalizedSubtitle(context, R.string.Hindi));
        SelectItem korean = new SelectItem(KOREAN, plainLabel("한국어", 0));
        korean.setSummary(getLocalizedSubtitle(context, R.string.Korean));
        SelectItem german = new SelectItem(GERMAN, plainLabel("Deutsche", 0));
        german.setSummary(getLocalizedSubtitle(context, R.string.German));
        SelectItem japanese = new SelectItem(JAPANESE, plainLabel("日本語", 0));
        japanese.setSummary(getLocalizedSubtitle(context, R.string.Japanese));
        SelectItem italian = new SelectItem(ITALIAN, plainLabel("italiano", 0));
        italian.setSummary(getLocalizedSubtitle(context, R.string.Italian));
        SelectItem arabic = new SelectItem(ARABIC, plainLabel("عربي", 0));
        arabic.setSummary(getLocalizedSubtitle(context, R.string.Arabic));
        SelectItem indonesian = new SelectItem(INDONESIAN, plainLabel("Indonesia", 0));
        indonesian.setSummary(getLocalizedSubtitle(context, R.string.Indonesian));
        SelectItem vietnamese = new SelectItem(VIETNAMESE, plainLabel("Tiếng Việt", 0));
        vietnamese.setSummary(getLocalizedSubtitle(context, R.string.Vietnamese));
        SelectItem ukrainian = new SelectItem(UKRAINIAN, plainLabel("українська", 0));
        ukrainian.setSummary(getLocalizedSubtitle(context, R.string.Ukrainian));
        SelectItem am = new SelectItem(AMHARIC, plainLabel("አማርኛ", 0));
        am.setSummary(getLocalizedSubtitle(context, R.string.Amharic));
        SelectItem polish = new SelectItem(POLISH, plainLabel("Polski", 0));
        polish.setSummary(getLocalizedSubtitle(context, R.string.Polish));
        SelectItem persian = new SelectItem(PERSIAN, plainLabel("فارسی", 0));
        persian.setSummary(getLocalizedSubtitle(context, R.string.Persian));

        // Added in display order with the default entry first; the rest do not follow id order.
        items.add(lanDefault);
        items.add(simplifiedChinese);
        items.add(traditionalChinese);
        items.add(english);
        items.add(russian);
        items.add(french);
        items.add(spanish);
        items.add(portuguese);
        items.add(turkish);
        items.add(hindi);
        items.add(korean);
        items.add(german);
        items.add(japanese);
        items.add(italian);
        items.add(arabic);
        items.add(indonesian);
        items.add(vietnamese);
        items.add(ukrainian);
        items.add(am);
        items.add(polish);
        items.add(persian);
        return items;
    }

    /**
     * Returns label unchanged; group is never read, so passing 0 or any other value gives the same
     * result.
     */
    public final String plainLabel(String label, int group) {
        return label;
    }

    /**
     * Prefixes a newline to the localized name, e.g. R.string.English becomes "\n" followed by
     * that string; nothing is trimmed.
     */
    public final String getLocalizedSubtitle(Context context, int stringResId) {
        return "\n" + context.getString(stringResId);
    }

    public java.util.Locale getCurrentLocale() {
        // The language id is read from AppSettings.getLanguage(). LAN_DEFAULT and unknown ids
        // fall back to the JVM default locale at the time of the call.
        int lang = AppSettings.getInstance().getLanguage();
        switch (lang) {
            case SIMPLIFIED_CHINESE:
                // Chinese and English use Locale constants; the other languages build a
                // language-only Locale from a two-letter code with no country.
                return java.util.Locale.SIMPLIFIED_CHINESE;
            case TRADITIONAL_CHINESE:
                return java.util.Locale.TRADITIONAL_CHINESE;
            case ENGLISH:
                return java.util.Locale.ENGLISH;
            case RUSSIAN:
                return new java.util.Locale("ru");
            case FRENCH:
                return new java.util.Locale("fr");
            case SPANISH:
                return new java.util.Locale("es");
            case PORTUGUESE:
                return new java.util.Locale("pt");
            case TURKISH:
                return new java.util.Locale("tr");
            case HINDI:
                return new java.util.Locale("hi");
            case KOREAN:
                return new java.util.Locale("ko");
            case GERMAN:
                return new java.util.Locale("de");
            case JAPANESE:
                return new java.util.Locale("ja");
            case ITALIAN:
                return new java.util.Locale("it");
            case ARABIC:
                return new java.util.Locale("ar");
            case INDONESIAN:
                return new java.util.Locale("in");
            case VIETNAMESE:
                return new java.util.Locale("vi");
            case UKRAINIAN:
                return new java.util.Locale("uk");
            case AMHARIC:
                return new java.util.Locale("am");
            case POLISH:
                return new java.util.Locale("pl");
            case PERSIAN:
                return new java.util.Locale("fa");
            default:
                return java.util.Locale.getDefault();
        }
    }

    public boolean isChineseLanguage(Context context) {
        int lang = AppSettings.getInstance().getLanguage();
        // Either explicit Chinese id answers true at once, without looking at any system locale.
        if (lang == SIMPLIFIED_CHINESE || lang == TRADITIONAL_CHINESE) {
            return true;
        }
        // For LAN_DEFAULT this checks the context's configuration locale for a "zh" language, not
        // the JVM default that getCurrentLocale uses; any other explicit id gives false even on a
        // Chinese system.
        if (lang == LAN_DEFAULT) {
            return context.getResources().getConfiguration().locale.getLanguage().startsWith("zh");
        }
        return false;
    }
}
