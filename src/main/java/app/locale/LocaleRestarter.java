/*
 * Drives a restart after a language change: showRestartWarning opens WarnActivity for a result,
 * the calling activity passes that result to handleWarnResult, and a confirmation leads to
 * restartApp. restartApp pushes the locale from LanguageOptions into both the application and
 * activity resources, finishes the activity and relaunches SplashActivity.
 */
package app.locale;

import app.setting.option.LanguageOptions;
import app.util.ToastUtils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnData;
import com.zalrelia.fenrilix.view.splash.SplashActivity;

import java.util.Locale;

public class LocaleRestarter {

    public static void handleWarnResult(Activity activity, Intent data) {
        // data must not be null. A missing bundle, or a missing "warn_result" read as -1, does
        // nothing; only 2 restarts, and 1 shows a long toast.
        Bundle extras = data.getExtras();
        if (extras != null) {
            int result = extras.getInt("warn_result", -1);
            if (result == 2) {
                restartApp(activity);
            } else if (result == 1) {
                ToastUtils.showLongToast("非常遗憾..");
            }
        }
    }

    public static void showRestartWarning(Activity activity, int requestCodeWarn) {
        Intent intent = new Intent(activity, WarnActivity.class);
        WarnData warnData = new WarnData();
        warnData.setMessage(activity.getResources().getString(R.string.lan_change_warn));
        warnData.setPositiveText(activity.getResources().getString(R.string.restart));
        intent.putExtra("warn_data", warnData);
        activity.startActivityForResult(intent, requestCodeWarn);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    public static void applyLocale(Context context) {
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        Locale locale = LanguageOptions.getInstance().getCurrentLocale();
        // Changes the Configuration object the resources returned, then hands it back through
        // updateConfiguration so that the new locale takes effect.
        configuration.locale = locale;
        resources.updateConfiguration(configuration, metrics);
    }

    public static void restartApp(Activity activity) {
        Context appContext = activity.getApplicationContext();
        applyLocale(appContext);
        applyLocale(activity);
        activity.finish();
        // 重新启动第一个Activity
        Intent intent = new Intent(activity, SplashActivity.class);
        // CLEAR_TASK has effect only together with NEW_TASK; combined, they remove the activities
        // already in the task, so the splash screen starts alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
    }
}
