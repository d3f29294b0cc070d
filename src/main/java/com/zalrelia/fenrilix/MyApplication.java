/*
 * Application class that saves itself in a static field and sets up app-wide helpers in a fixed
 * order when it is created. The order is the toast helper, then the logger, then the preferences,
 * then the parts that read them. Preferences must be installed in SettingsManager before
 * applySettings copies the stored values into AppSettings. Values chosen from a menu are checked
 * against their option lists and replaced by defaults when they are not found. apiCallback records
 * the result of a config request in SettingsManager and AppSettings.
 */
package com.zalrelia.fenrilix;

import island.config.IslandConfig;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.setting.option.AirPodsModelOptions;
import app.setting.option.AutoCloseOptions;
import app.setting.option.CoverStyleOptions;
import app.setting.option.HeadsetKeyOptions;

import app.device.AppTracker;
import facade.LocationService;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.mivorio.baselib.bean.ApiResponse;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

import java.util.ArrayList;

import me.weishu.reflection.Reflection;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import app.prefs.PrefsHelper;
import app.setting.option.LanguageOptions;
import app.setting.option.TapCallOptions;
import app.setting.option.ThemeModeOptions;
import app.util.CrashHandler;

import app.util.ToastUtils;

import media.MediaKeyController;

import island.window.ZenteNixManager;

import island.params.DpParamsInterceptor;

import permission.check.OverlayPermissionChecker;

public class MyApplication extends MultiDexApplication {
  public static final String PREFERENCES_NAME = "pods_tool_preferences";
  public final String TAG = MyApplication.class.getSimpleName();
  /**
   * Assigned in onCreate and null before then, so getInstance must not be relied on earlier.
   */
  public static MyApplication instance;

  /**
   * On API 28 and 29 only, calls Reflection.d with the base context; an exception is printed
   * rather than rethrown so startup continues.
   */
  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    try {
      int sdk = Build.VERSION.SDK_INT;
      if (sdk == Build.VERSION_CODES.P || sdk == Build.VERSION_CODES.Q) {
        Reflection.unseal(base);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
  public static MyApplication getInstance() {
    return instance;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    instance = this;
    initializeComponents();
  }


  /**
   * Returns value unchanged if any item's d() equals it, and defaultValue otherwise. An empty list
   * always gives the default, and items with d() of 0, 1 and 2 turn a value of 5 into the default.
   */
  public final int resolveValue(ArrayList<SelectItem> list, int value, int defaultValue) {
    for (SelectItem item : list) {
      if (item.getSelectId() == value) {
        return value;
      }
    }
    return defaultValue;
  }

  public final void initializeComponents() {
    ToastUtils.setAppContext(this);
    initLogger();
    initPreferences();

    AppTracker.startTracking(this);

    // The location service starts only once the user has agreed, and it needs the preferences installed
    // just above.
    if (AppPreferences.getInstance().getHasUserAgreed()) {
      LocationService.initialize(this);
    }

    applySettings();
    MediaKeyController.getInstance().setContext(this);
    ThemeModeOptions.applyCurrentThemeMode();
    // The language chosen in the settings applies from the start.
    app.locale.LocaleRestarter.applyLocale(this);

    initUiTools();
    initCrashLogger();
    new app.api.NetworkApi().queryByCode(apiCallback);
  }

  public final void initPlaceholder() {
  }

  public final void initCrashLogger() {
    new CrashHandler().init(this);
  }

  public final void initUiTools() {
    IslandConfig.getInstance().init(this);

    ZenteNixManager helper = ZenteNixManager.getInstance();
    helper.setInterceptor(new DpParamsInterceptor());
    helper.init(this);

    // Returns before helper.resolveContext unless the island is on and overlays are allowed.
    if (!IslandConfig.getInstance().isFeatureEnabled() || !OverlayPermissionChecker.checkOverlayPermission(this)) {
      return;
    }

    try {
      helper.resolveContext(this);
    } catch (WindowManager.BadTokenException e) {
      e.printStackTrace();
    }
  }

  /**
   * 初始化日志系统
   */
  public final void initLogger() {
    PrettyFormatStrategy config = PrettyFormatStrategy.newBuilder()
        .showThreadInfo(false)
        .methodCount(4)
        .methodOffset(0)
        .build();

    // The overridden isLoggable returns false for every priority and message.
    Logger.addLogAdapter(new AndroidLogAdapter(config) {
      @Override
      public boolean isLoggable(int priority, String msg) {
        return false;
      }
    });
  }

  public final void applySettings() {
    AppSettings appSettings = AppSettings.getInstance();
    AppPreferences sm = AppPreferences.getInstance();
    appSettings.setWidgetBackgroundColor(sm.getWidgetBackgroundColor());
    appSettings.setWidgetTextColor(sm.getWidgetTextColor());
    appSettings.setWidgetDividerColor(sm.getWidgetDividerColor());
    appSettings.setWidgetTitleColor(sm.getWidgetTitleColor());
    appSettings.setCaseCharging(sm.getCaseCharging());
    // The double- and four-click actions are both checked against the key options, with defaults of 3 and 2.
    appSettings.setDoubleClickEventId(resolveValue(HeadsetKeyOptions.getInstance().buildItems(this), sm.getDoubleClickEventId(), 3));
    appSettings.setFourClickEventId(resolveValue(HeadsetKeyOptions.getInstance().buildItems(this), sm.getFourClickEventId(), 2));
    appSettings.setNotificationTypeId(resolveValue(CoverStyleOptions.getInstance().buildItems(this), sm.getNotificationTypeId(), 2));
    appSettings.setKeyReplaceTaps(resolveValue(TapCallOptions.getInstance().buildItems(this), sm.getKeyReplaceTaps(), 0));
    appSettings.setPauseWhenPutOff(sm.getPauseWhenPutOff());
    appSettings.setPlayWhenWear(sm.getPlayWhenWear());
    int value = sm.getAirpodsTypeId();
    // A stored value of 6 maps straight to 5 without a list check; any other value must appear in
    // the model list or it becomes 0.
    appSettings.setAirpodsTypeId(value == 6 ? 5 : resolveValue(AirPodsModelOptions.getInstance().buildItems(this), value, 0));
    appSettings.setHeadsetTypeFlag(sm.getHeadsetTypeFlag());
    appSettings.setNotifyOn(sm.getNotifyOn());
    appSettings.setFilterData(sm.getFilterData());
    appSettings.setExcludeFromRecents(sm.getExcludeFromRecents());
    appSettings.setLowLatency(sm.getLowLatency());
    appSettings.setAutoTimerInterval(resolveValue(AutoCloseOptions.getInstance().buildItems(this), sm.getAutoTimerInterval(), 0));
    appSettings.setLanguage(resolveValue(LanguageOptions.getInstance().buildItems(this), sm.getLanguage(), 0));
    appSettings.setReceiveDataMode(sm.getReceiveDataMode());
    appSettings.setTileRefreshEnabled(sm.getTileRefreshEnabled());
    appSettings.setNotificationIconStyle(sm.getNotificationIconStyle());
    appSettings.setPopWindow(sm.getPopWindow());
    appSettings.setPopupWidthOffset(sm.getPopupWidthOffset());
    appSettings.setPopupYOffset(sm.getPopupYOffset());
    appSettings.setPopupAnimationOrder(sm.getPopupAnimationOrder());
    appSettings.setSwapLeftRight(sm.getSwapLeftRight());
    appSettings.setThemeMode(sm.getThemeMode());
  }

  /**
   * Gives SettingsManager the context and the preferences store named by PREFERENCES_NAME;
   * applySettings depends on this having run first.
   */
  public final void initPreferences() {
    PrefsHelper preferences = new PrefsHelper(this, PREFERENCES_NAME);
    AppPreferences settingsManager = AppPreferences.getInstance();
    settingsManager.setContext(this);
    settingsManager.setPrefStore(preferences);
  }

  public Callback<ApiResponse> apiCallback = new Callback<ApiResponse>() {
    @Override
    public void onFailure(Call<ApiResponse> call, Throwable t) {
      Logger.e(getResources().getString(R.string.get_config_fail));
    }

    @Override
    public void onResponse(Call<ApiResponse> call, Response<ApiResponse> response) {
      // A null body logs a parse error and leaves both settings objects untouched. Any non-null
      // body sets the checked-by-device-code flag whether or not it reports success, and then the loaded flag mirrors isS(), with a
      // toast only on success.
      ApiResponse apiResponse = response.body();
      if (apiResponse != null) {
        AppPreferences.getInstance().setHasCheckByDeviceCode(true);
        if (apiResponse.isS()) {
          String msg = getResources().getString(R.string.get_config_success);
          ToastUtils.showShortToast(msg);
          Logger.d(msg);
          AppSettings.getInstance().setLoaded(true);
        } else {
          Logger.d(getResources().getString(R.string.get_config_origin_fail));
          AppSettings.getInstance().setLoaded(false);
        }
      } else {
        Logger.e(getResources().getString(R.string.data_parse_err));
      }
    }
  };
}
