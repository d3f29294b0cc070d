/*
 * Drives a family of home-screen battery widgets: each concrete provider supplies its own renderer
 * and widget ids, and this base does the shared work. Data arrives as a WidgetBean, either
 * broadcast by sendBatteryData and unpacked in onReceive, or as the placeholder bean that
 * initialize pushes when the provider is first enabled. updateWidgets resolves the ids, builds
 * RemoteViews through the renderer, attaches a tap handler that opens SplashActivity, and hands
 * the views to AppWidgetManager.
 */
package com.zalrelia.fenrilix.view.widget.provider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RemoteViews;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.splash.SplashActivity;
import com.zalrelia.fenrilix.view.widget.bean.WidgetBean;

import app.widget.battery.WidgetRenderer;

import app.headset.state.HeadsetStatus;

import app.setting.option.AirPodsModelOptions;

import app.log.Logger;

/**
 * 通用的 Widget 基础类
 */
public abstract class BaseWidgetProvider extends AppWidgetProvider {
    // 定义子 Widget 的数据更新动作
    public abstract String getUpdateAction();

    /**
     * Hands a headset status to every widget: ACTION_APPWIDGET_UPDATE with the extra
     * "widget_battery_data", sent to each provider. A null status (no headset) shows the warning.
     */
    public static void sendBatteryData(Context context, HeadsetStatus status) {
        // The model name is read from AirPodsModelOptions at send time, so each broadcast carries
        // whatever name is current at that moment along with the status.
        WidgetBean data = status == null ? new WidgetBean(false)
                : new WidgetBean(AirPodsModelOptions.getInstance().getCurrentModelName(), status);
        // Only these five classes are reached by this method; another subclass of this base would
        // not receive the battery bean from here.
        Class<?>[] providers = {WidgetProvider1.class, WidgetProvider2.class, WidgetProvider3.class,
                WidgetProvider4.class, WidgetProvider5.class};
        for (Class<?> provider : providers) {
            Intent intent = new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
            // setClass makes each intent explicit, so only the named provider's onReceive sees it,
            // and the same bean instance goes into all five intents.
            intent.setClass(context, provider);
            intent.putExtra("widget_battery_data", data);
            context.sendBroadcast(intent);
        }
    }

    // 获取子 Widget 的实例 ID 列表
    public abstract int[] getWidgetIds(Context context);

    /**
     * 创建启动 App 的 PendingIntent
     * 用户点击 Widget 时触发
     */
    public final PendingIntent createLaunchIntent(Context context) {
        Intent launchAppIntent = new Intent(context, SplashActivity.class);
        // With request code 0 and an equal intent, repeated calls resolve to the same
        // PendingIntent, and FLAG_IMMUTABLE stops the host from filling in or altering the intent.
        return PendingIntent.getActivity(
                context,
                0,
                launchAppIntent,
                PendingIntent.FLAG_IMMUTABLE
        );
    }

    /**
     * 构建 Widget 的 RemoteViews 对象
     * @param context 上下文
     * @param data 用于渲染的数据
     * @return 构建完成的 RemoteViews
     */
    public final RemoteViews buildRemoteViews(Context context, WidgetBean data) {
        // 使用渲染器提供的布局
        RemoteViews views = new RemoteViews(context.getPackageName(), getRenderer().getLayoutId());

        // 调用子 Widget 中具体的渲染逻辑
        if (data.isEnabled()){
            // Both branches fill the layout whose id came from getRenderer above, so getRenderer
            // must return the same instance across these calls, which the subclasses' cached
            // static renderers ensure.
            getRenderer().render(context,data,views,null);
        }else{
            getRenderer().renderStatus(context,views,null,data);
        }
        return views;
    }

    /**
     * 获取实际使用的 widget id 数组
     * @param context 上下文
     * @param candidateIds 候选的 widget id 列表
     * @param providerClass 对应 provider 的 class，用于备用查询
     * @return 可用的 widget id 数组；无法解析则返回 null
     */
    public int[] resolveWidgetIds(Context context, int[] candidateIds, Class<?> providerClass) {
        // Cached ids take priority; an empty but non-null array is returned as it is, which makes
        // updateWidgets do nothing.
        if (candidateIds != null) return candidateIds;
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) return null;
        ComponentName componentName = new ComponentName(context, providerClass);
        // Fallback used while a subclass's static id cache is null: asks AppWidgetManager for
        // every id currently bound to providerClass.
        return appWidgetManager.getAppWidgetIds(componentName);
    }

    /**
     * 获取当前 Widget 的唯一渲染器，由子类实现
     * @return 对应样式的渲染器实例
     */
    public abstract WidgetRenderer getRenderer();

    /**
     * 初始化 Widget 数据
     */
    public final void initialize(Context context){
        Logger.log("init");
        // The renderer cache is cleared before the placeholder is drawn, so the first render
        // starts from an empty cache.
        getRenderer().resetCache();
        // The bean built with false is the same form that sendBatteryData sends when the headset
        // status is null.
        updateWidgets(context,new WidgetBean(false));
    }

    /**
     * 主动更新所有 Widget 实例
     * @param context 上下文
     */
    public void updateWidgets(Context context, WidgetBean data) {
        // Returns quietly on null input, on ids that cannot be resolved, or when no
        // AppWidgetManager is available; the caller is not told that nothing was drawn.
        if (context == null || data == null) return;

        int[] widgetIds = getWidgetIds(context);
        if (widgetIds == null) return;

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        if (appWidgetManager == null) return;

        for (int widgetId : widgetIds) {
            // A fresh RemoteViews is built for each id, so with three placed instances the
            // renderer runs three times with the same bean.
            RemoteViews views = buildRemoteViews(context, data);
            if (views == null) continue;

            // R.id.ll_container must exist in every renderer's layout, because the tap handler is
            // bound to that view id whichever layout was built.
            views.setOnClickPendingIntent(R.id.ll_container, createLaunchIntent(context));
            appWidgetManager.updateAppWidget(widgetId, views);
        }
    }

    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        super.onUpdate(context, appWidgetManager, appWidgetIds);
    }

    @Override
    public void onAppWidgetOptionsChanged(Context context, AppWidgetManager appWidgetManager, int appWidgetId, Bundle newOptions) {
        super.onAppWidgetOptionsChanged(context, appWidgetManager, appWidgetId, newOptions);
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDeleted(context, appWidgetIds);
    }

    @Override
    public void onEnabled(Context context) {
        super.onEnabled(context);
        // onEnabled fires when the first instance of this provider is placed, so the widget gets
        // content before a battery bean arrives.
        initialize(context);
    }

    @Override
    public void onDisabled(Context context) {
        super.onDisabled(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The superclass call runs first so the standard lifecycle callbacks above still fire; the
        // update action is then handled here as well when it carries a bean.
        super.onReceive(context, intent);

        String action = intent.getAction();
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(action)){
            // Update broadcasts without this extra yield null and change nothing here.
            WidgetBean data = intent.getParcelableExtra("widget_battery_data");
            if(data != null){
                updateWidgets(context,data);
            }
        }
    }

    @Override
    public void onRestored(Context context, int[] oldWidgetIds, int[] newWidgetIds) {
        super.onRestored(context, oldWidgetIds, newWidgetIds);
    }
}
