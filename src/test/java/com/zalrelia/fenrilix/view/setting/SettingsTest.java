/*
 * Drives the settings screen through real taps, from the main screen's settings button to the
 * pickers, editors, help, about and rating screens. `openSettings` starts the service and main
 * screen, finds the intent that opens settings and builds the settings screen from it. Pickers are
 * built from the intent the settings screen started for a result, and their result is passed back
 * to `onActivityResult` by hand. Rows are found by their shown title in a given list. The stored
 * values are then checked through `AppSettings` and the row subtitles. `forgetHeadset` clears the
 * headset device after each test so a device set in one test is gone before the next.
 */
package com.zalrelia.fenrilix.view.setting;

import static com.zalrelia.fenrilix.personal.pay.PayFlowTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.service.PodsService;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;
import com.zalrelia.fenrilix.view.grade.view.GradeActivity;
import com.zalrelia.fenrilix.view.setting.headsettype.TypeSettingActivity;
import com.zalrelia.fenrilix.view.setting.protocol.ProtocolActivity;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectListActivity;
import com.zalrelia.fenrilix.view.main.MainActivity;
import com.zalrelia.fenrilix.view.setting.setting2.Setting2Activity;
import com.zalrelia.fenrilix.view.splash.SplashActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import app.device.BluetoothHelper;
import app.fenrilix.core.AppSettings;
import app.fenrilix.core.HeadsetConnectionManager;
import app.setting.option.HeadsetKeyOptions;

/** The settings screen, its pickers and editors, help, about and rating. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * Runs after each test and clears the headset device set during the test.
     */
    @After
    public void forgetHeadset() {
        HeadsetConnectionManager.getInstance().setDevice(null);
    }

    /**
     * Runs every task now due on the main looper, such as the list updates a result triggers.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens the settings screen as the main screen does. */
    private static Setting2Activity openSettings() {
        // The service is created first and its binder is registered for the service's component,
        // so a `bindService` call from the main screen gets it.
        PodsService service = Robolectric.setupService(PodsService.class);
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PodsService.class), service.binder);
        // The settings screen is opened the way a user would open it, so any extras the main
        // screen adds reach the settings screen as well.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.main_setting).performClick();
        Intent next;
        Intent toSettings = null;
        // The main screen may start more than one activity, so every started intent is drained and
        // the last one aimed at the settings screen is kept.
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            if (Setting2Activity.class.getName().equals(next.getComponent().getClassName())) toSettings = next;
        }
        Setting2Activity activity = Robolectric.buildActivity(Setting2Activity.class, toSettings).setup().get();
        idle();
        return activity;
    }

    /**
     * Reads the subtitle of the row with the given title in list `listId`.
     */
    private static String subtitle(Activity activity, int listId, String title) {
        return ((TextView) row(activity, listId, title).findViewById(R.id.tv_setting_subtitle)).getText().toString();
    }

    /** Taps a row and returns the screen it started for a result. */
    private static ShadowActivity.IntentForResult tapRow(Activity activity, int listId, String title) {
        // The started intent is read right after the tap, so it is the one that tap produced.
        row(activity, listId, title).performClick();
        return shadowOf(activity).getNextStartedActivityForResult();
    }

    /** Picks the option with the given text in the one-of-n list and hands the answer back. */
    private static void choose(Setting2Activity settings, ShadowActivity.IntentForResult request, String option) {
        // The request must be for the one-of-n list, or the option lookup below would search the
        // wrong screen.
        assertEquals(SelectListActivity.class.getName(), request.intent.getComponent().getClassName());
        // The list is built from the request intent, so it receives whatever the settings screen
        // passed it.
        SelectListActivity list = Robolectric.buildActivity(SelectListActivity.class, request.intent).setup().get();
        // The match is on a prefix because an option's text may carry more after its name, as the
        // four-tap row shows.
        findText(list.getWindow().getDecorView(), option, true).performClick();
        // The clock is moved on 300 ms so that work the list schedules after the tap, such as
        // finishing with its result, runs before the result is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The test hands the list's result code and data back itself instead of waiting for it to
        // be delivered.
        settings.onActivityResult(request.requestCode, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        idle();
    }

    /**
     * Searches depth-first, in child order, for the first `TextView` whose text starts with `text`
     * when `prefix` is true, or equals it otherwise, and returns null when none matches.
     */
    private static View findText(View view, String text, boolean prefix) {
        String shown = view instanceof TextView ? ((TextView) view).getText().toString() : null;
        if (shown != null && (prefix ? shown.startsWith(text) : shown.equals(text))) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text, prefix);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void opensOnTheHeadsetPageAndEachPageListsItsRows() {
        Setting2Activity settings = openSettings();
        TextView title = settings.findViewById(R.id.txt_main_title);

        // The screen opens on page 0, the headset page, and the title follows the page.
        assertEquals(0, settings.viewPager.getCurrentItem());
        assertEquals("Headset", title.getText().toString());
        // A row from each list is found by its title, so each page's list has been built.
        assertTrue(row(settings, R.id.rv_headset_setting, "Headset model") != null);
        assertTrue(row(settings, R.id.rv_feature_setting, "Popup window") != null);
        assertTrue(row(settings, R.id.rv_recent_setting, "Theme") != null);
        assertTrue(row(settings, R.id.rv_account_setting, "Unlock") != null);
        assertTrue(row(settings, R.id.rv_general_setting, "Language") != null);

        // Moving to page 2 changes the title to "Mine".
        settings.viewPager.setCurrentItem(2);
        assertEquals("Mine", title.getText().toString());
    }

    @Test
    public void eachSwitchRowStoresTheValueItShows() {
        AppSettings stored = AppSettings.getInstance();
        // Both flags start off, so a single tap on each row must turn its own flag on.
        stored.setExcludeFromRecents(false);
        stored.setFilterData(false);
        Setting2Activity settings = openSettings();

        row(settings, R.id.rv_recent_setting, "Hide from recent apps").performClick();
        assertTrue(stored.getExcludeFromRecents());
        // The first tap must change only its own flag and leave the filter flag off.
        assertFalse(stored.getFilterData());
        row(settings, R.id.rv_recent_setting, "Filter data").performClick();
        assertTrue(stored.getFilterData());
    }

    @Test
    public void choosingAModelStoresItAndTheRowShowsIt() {
        Setting2Activity settings = openSettings();
        ShadowActivity.IntentForResult request = tapRow(settings, R.id.rv_headset_setting, "Headset model");
        assertEquals(TypeSettingActivity.class.getName(), request.intent.getComponent().getClassName());

        TypeSettingActivity picker = Robolectric.buildActivity(TypeSettingActivity.class, request.intent).setup().get();
        ((androidx.viewpager.widget.ViewPager) picker.findViewById(R.id.vp_settings)).setCurrentItem(1);
        idle();
        ((View) findText(picker.getWindow().getDecorView(), "AirPods Pro", false).getParent()).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // After the delay the picker is finishing, so its result is already set when it is read
        // below.
        assertTrue(picker.isFinishing());
        settings.onActivityResult(request.requestCode, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        idle();

        // Picking that model stores type id 3.
        assertEquals(3, AppSettings.getInstance().getAirpodsTypeId());
        assertEquals("AirPods Pro", subtitle(settings, R.id.rv_headset_setting, "Headset model"));
    }

    @Test
    public void choosingALanguageStoresItAndRestartsTheAppOnRequest() {
        Setting2Activity settings = openSettings();
        choose(settings, tapRow(settings, R.id.rv_general_setting, "Language"), "English");

        // Any language other than the default is stored as a number greater than zero.
        int english = AppSettings.getInstance().getLanguage();
        assertTrue(english > 0);
        // After a language is picked, the settings screen opens the warning screen for a result.
        ShadowActivity.IntentForResult warn = shadowOf(settings).getNextStartedActivityForResult();
        assertEquals(WarnActivity.class.getName(), warn.intent.getComponent().getClassName());
        // A newly opened settings screen reads the language back from storage.
        assertTrue(subtitle(openSettings(), R.id.rv_general_setting, "Language").startsWith("English"));

        // A warning answer of 2 leads the settings screen to start the splash screen.
        Intent restart = new Intent().putExtra("warn_result", 2);
        settings.onActivityResult(warn.requestCode, Activity.RESULT_OK, restart);
        assertEquals(SplashActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void choosingKeyActionsStoresThemAndTheRowsShowThem() {
        // Model id 1 is stored before the screen opens, so the key list is built for that model.
        AppSettings.getInstance().setAirpodsTypeId(1);
        Setting2Activity settings = openSettings();

        choose(settings, tapRow(settings, R.id.rv_key_setting, "Double tap"), "Next track");
        // Picking "Next track" stores the NEXT constant for double tap.
        assertEquals(HeadsetKeyOptions.NEXT, AppSettings.getInstance().getDoubleClickEventId());
        assertEquals("Next track", subtitle(settings, R.id.rv_key_setting, "Double tap"));

        // four taps are read under the name they are stored under
        choose(settings, tapRow(settings, R.id.rv_key_setting, "Four taps"), "Previous track");
        assertEquals(HeadsetKeyOptions.PREVIOUS, AppSettings.getInstance().getFourClickEventId());
        // The four-tap subtitle has a second line after the action's name, so only its start is
        // compared.
        assertTrue(subtitle(settings, R.id.rv_key_setting, "Four taps").startsWith("Previous track\n"));
    }

    /** Theme "Follow system" (the default) with the system at night: the screens show dark with light text. */
    @Test
    @Config(qualifiers = "night")
    public void nightShowsTheScreensDarkWithLightText() {
        Setting2Activity settings = openSettings();
        View root = ((ViewGroup) settings.findViewById(android.R.id.content)).getChildAt(0);
        // A background luminance below 0.1 counts as dark, and a title colour above 0.5 counts as
        // light.
        assertTrue(Color.luminance(((ColorDrawable) root.getBackground()).getColor()) < 0.1f);
        assertTrue(Color.luminance(((TextView) settings.findViewById(R.id.txt_main_title)).getCurrentTextColor()) > 0.5f);
    }

    @Test
    public void renamingTheHeadsetStoresTheNameAndTheRowShowsIt() {
        Application app = RuntimeEnvironment.getApplication();
        // `BLUETOOTH_CONNECT` is granted so the device's alias can be read and written.
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT);
        BluetoothDevice device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice("00:11:22:33:44:55");
        // A headset device must be set for the name row to rename it.
        HeadsetConnectionManager.getInstance().setDevice(device);
        Setting2Activity settings = openSettings();

        ShadowActivity.IntentForResult request = tapRow(settings, R.id.rv_headset_setting, "Headset name");
        SetTextActivity editor = Robolectric.buildActivity(SetTextActivity.class, request.intent).setup().get();
        ((EditText) editor.findViewById(R.id.mEditText)).setText("Kitchen pods");
        editor.findViewById(R.id.mTvFinish).performClick();
        settings.onActivityResult(request.requestCode, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        idle();

        // The name is stored as the device's alias, not only in the row.
        assertEquals("Kitchen pods", BluetoothHelper.getDeviceAlias(device));
        assertEquals("Kitchen pods", subtitle(settings, R.id.rv_headset_setting, "Headset name"));
    }

    @Test
    public void theHelpMarkOpensTheHelpPage() {
        Setting2Activity settings = openSettings();
        // Each row has its own help mark, and this one opens the help entry for the headset model.
        row(settings, R.id.rv_headset_setting, "Headset model").findViewById(R.id.iv_setting_help).performClick();
        Intent help = shadowOf(settings).getNextStartedActivity();

        // The help intent is opened in the app's web page screen, and the URL its web view loaded
        // is compared.
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, help).setup().get();
        WebView webView = page.findViewById(R.id.webView2);
        assertEquals("https://www.vendor.example/FenriLix/en/simple/FAQ.html#cat-2", ((ShadowWebView) Shadow.extract(webView)).getLastLoadedUrl());

        // Offline, the app still opens its own help page.
        shadowOf(settings.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The same tap is repeated without a network, and the page must load the same address as
        // before.
        row(settings, R.id.rv_headset_setting, "Headset model").findViewById(R.id.iv_setting_help).performClick();
        page = Robolectric.buildActivity(WebViewActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        webView = page.findViewById(R.id.webView2);
        assertEquals("https://www.vendor.example/FenriLix/en/simple/FAQ.html#cat-2", ((ShadowWebView) Shadow.extract(webView)).getLastLoadedUrl());
    }

    @Test
    public void tappingTheVersionSixTimesTurnsTestModeOn() {
        Setting2Activity settings = openSettings();
        row(settings, R.id.rv_about_setting, "About").performClick();
        Intent about = shadowOf(settings).getNextStartedActivity();
        ProtocolActivity protocol = Robolectric.buildActivity(ProtocolActivity.class, about).setup().get();
        // Ten seconds of the clock are run so that any delayed setup on the about screen has
        // finished before the taps.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        View version = protocol.findViewById(R.id.tv_ver);

        // Five taps leave test mode off, and the sixth turns it on and shows the debug text.
        for (int i = 0; i < 5; i++) {
            version.performClick();
        }
        assertFalse(AppSettings.getInstance().getEnabledTest());
        version.performClick();
        assertTrue(AppSettings.getInstance().getEnabledTest());
        assertEquals(View.VISIBLE, protocol.findViewById(R.id.tv_debug).getVisibility());
    }

    @Test
    public void ratingGoodOpensTheMarket() {
        Setting2Activity settings = openSettings();
        // The toolbar's right button opens the rating screen.
        settings.findViewById(R.id.toolbar_right).performClick();
        Intent grade = shadowOf(settings).getNextStartedActivity();
        assertEquals(GradeActivity.class.getName(), grade.getComponent().getClassName());

        GradeActivity dialog = Robolectric.buildActivity(GradeActivity.class, grade).setup().get();
        // A good rating opens a view intent for the app's market listing, which carries the app's
        // package name.
        dialog.findViewById(R.id.bt_grade_good_grade).performClick();
        Intent market = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals(Uri.parse("market://details?id=com.zalrelia.fenrilix"), market.getData());
    }
}
