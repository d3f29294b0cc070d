/*
 * Application class that saves itself in a static field and sets up app-wide helpers in a fixed
 * order when it is created. The order is the toast helper, then the logger, then the preferences,
 * then the parts that read them. Preferences must be installed in SettingsManager before
 * applySettings copies the stored values into AppSettings. Values chosen from a menu are checked
 * against their option lists and replaced by defaults when they are not found. apiCallback records
 * the result of a config request in SettingsManager and AppSettings.
 */
package com.zalrelia.fenrilix;

import A6.NotifyConfig;

import G9.A_2;
import G9.c_2;
import G9.e_2;

import V5.FeatureFlags;
import V5.f_2;
import V5.g_2;
import V5.h_2;

import Z4.I_2;
import Z4.u_2;

import android.content.Context;
import android.os.Build;
import android.view.WindowManager;

import androidx.multidex.MultiDexApplication;

import com.zalrelia.fenrilix.network.bean.ApiResponse;
import com.zalrelia.fenrilix.view.setting.selectlist.SelectItem;

import i4.j_2;

import java.util.ArrayList;

import me.weishu.reflection.Reflection;

import n4.AppSettings;
import n4.SettingsManager;

import app.util.ToastUtils;

import w4.a_2;

import z6.NotifyHelper;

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
        Reflection.d(base);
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
      if (item.d() == value) {
        return value;
      }
    }
    return defaultValue;
  }

  public final void initializeComponents() {
    ToastUtils.setAppContext(this);
    initLogger();
    initPreferences();

    I_2.b(this);

    // u_2.b runs only when the stored b0 setting is true, and it needs the preferences installed
    // just above.
    if (SettingsManager.l().b0()) {
      u_2.b(this);
    }

    applySettings();
    a_2.b().i(this);
    h_2.e();

    initUiTools();
    initCrashLogger();
  }

  public final void initPlaceholder() {
  }

  public final void initCrashLogger() {
    new m6.a_2().init(this);
  }

  public final void initUiTools() {
    NotifyConfig.d().e(this);

    NotifyHelper helper = NotifyHelper.n();
    helper.F(new D6.a_2());
    helper.E(this);

    // Returns before helper.K unless both NotifyConfig.g() and L6.a_2.g(this) are true.
    if (!NotifyConfig.d().g() || !L6.a_2.g(this)) {
      return;
    }

    try {
      helper.K(this);
    } catch (WindowManager.BadTokenException e) {
      e.printStackTrace();
    }
  }

  /**
   * 初始化日志系统
   */
  public final void initLogger() {
    i4.l_2 config = i4.l_2.k()
        .e(false)
        .c(4)
        .d(0)
        .a();

    // The overridden b returns false for every priority and message.
    j_2.a(new i4.a_2(config) {
      @Override
      public boolean b(int priority, String msg) {
        return false;
      }
    });
  }

  public final void applySettings() {
    AppSettings appSettings = AppSettings.i();
    SettingsManager sm = SettingsManager.l();
    appSettings.c0(sm.i0());
    appSettings.d0(sm.k0());
    appSettings.e0(sm.l0());
    appSettings.Y(sm.d0());
    appSettings.V(sm.m0());
    // O and R are both checked against the list from V5.b_2, with defaults of 3 and 2.
    appSettings.O(resolveValue(V5.b_2.c().b(this), sm.g(), 3));
    appSettings.R(resolveValue(V5.b_2.c().b(this), sm.h(), 2));
    appSettings.b0(resolveValue(g_2.c().b(this), sm.t(), 2));
    appSettings.M(resolveValue(V5.c_2.c().b(this), sm.e(), 0));
    appSettings.a0(sm.g0());
    appSettings.g0(sm.B());
    int value = sm.b();
    // A stored value of 6 maps straight to 5 without a list check; any other value must appear in
    // the FeatureFlags list or it becomes 0.
    appSettings.I(value == 6 ? 5 : resolveValue(FeatureFlags.d().b(this), value, 0));
    appSettings.Q(sm.V());
    appSettings.P(sm.U());
    appSettings.f0(sm.y());
    appSettings.T(sm.k());
    appSettings.Z(sm.f0());
    appSettings.U(resolveValue(V5.e_2.c().b(this), sm.m(), 0));
    appSettings.W(resolveValue(f_2.d().b(this), sm.n(), 0));
    appSettings.M(sm.e());
    appSettings.X(sm.q());
    appSettings.K(sm.d());
    appSettings.J(sm.c());
    appSettings.m0(sm.L());
    appSettings.i0(sm.G());
    appSettings.k0(sm.J());
    appSettings.j0(sm.I());
    appSettings.n0(sm.M());
    appSettings.l0(sm.r0());
    appSettings.h0(sm.p0());
  }

  /**
   * Gives SettingsManager the context and the preferences store named by PREFERENCES_NAME;
   * applySettings depends on this having run first.
   */
  public final void initPreferences() {
    s6.a_2 preferences = new s6.a_2(this, PREFERENCES_NAME);
    SettingsManager settingsManager = SettingsManager.l();
    settingsManager.A0(this);
    settingsManager.t1(preferences);
  }

  public e_2<ApiResponse> apiCallback = new e_2<ApiResponse>() {
    @Override
    public void a(c_2<ApiResponse> call, Throwable t) {
      j_2.e(getResources().getString(R.string.get_config_fail));
    }

    @Override
    public void b(c_2<ApiResponse> call, A_2<ApiResponse> response) {
      // A null body logs a parse error and leaves both settings objects untouched. Any non-null
      // body sets L0(true) whether or not it reports success, and then S mirrors isS(), with a
      // toast only on success.
      ApiResponse apiResponse = response.a();
      if (apiResponse != null) {
        SettingsManager.l().L0(true);
        if (apiResponse.isS()) {
          String msg = getResources().getString(R.string.get_config_success);
          ToastUtils.showShortToast(msg);
          j_2.c(msg);
          AppSettings.i().S(true);
        } else {
          j_2.c(getResources().getString(R.string.get_config_origin_fail));
          AppSettings.i().S(false);
        }
      } else {
        j_2.e(getResources().getString(R.string.data_parse_err));
      }
    }
  };
}
