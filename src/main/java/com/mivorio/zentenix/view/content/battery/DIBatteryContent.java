/*
 * Inflates a shared layout holding an icon, a text label and a RoundBatteryView into itself and
 * fills them from a NotificationBuilder. Every constructor runs initViews, which looks up the
 * three children and then calls the subclass hook initContent, so a subclass can fill the views
 * while it is being constructed. Later data arrives through setParams, which accepts only
 * NotificationBuilder instances, or directly through setVal.
 */
package com.mivorio.zentenix.view.content.battery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.res.AppResources;

import com.mivorio.customizeview.roundbattery.RoundBatteryView;
import com.mivorio.zentenix.bean.DIParams;
import com.mivorio.zentenix.view.content.DIBaseContent;

import island.content.ContentParams;

import model.NotificationBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger;

public abstract class DIBatteryContent extends DIBaseContent {
    public ImageView icon;
    public TextView label;
    public RoundBatteryView batteryView;

    public DIBatteryContent(@NonNull Context context) {
        super(context);
        initViews();
    }

    public DIBatteryContent(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public DIBatteryContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews();
    }

    public DIBatteryContent(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews();
    }

    private void initViews() {
        // Attaching to this view (the true argument) means the returned view is this layout
        // itself, so the lookups below search the inflated children.
        View layoutView = LayoutInflater.from(getContext()).inflate(AppResources.MenuIds.batteryContent, this, true);
        icon = layoutView.findViewById(AppResources.IdIds.icon);
        label = layoutView.findViewById(AppResources.IdIds.label);
        batteryView = layoutView.findViewById(AppResources.IdIds.batteryView);
        batteryView.setMode(1);

        // This runs inside the superclass constructor, before the subclass's own constructor body
        // and field initializers. A subclass field assigned here keeps its value only if it is
        // declared without an initializer.
        initContent();
    }

    public abstract void initContent();

    @Override
    public void updateInitParams(DIParams params) {
        // 不需要处理初始参数
    }

    @Override
    public void setParams(ContentParams params) {
        // Null and wrong-typed params are only logged; the views keep whatever they showed before.
        if (params == null) {
            Logger.info("参数未赋值");
            return;
        }
        if (!(params instanceof NotificationBuilder)) {
            Logger.error("必须是 DIHeadsetParams");
            return;
        }
        // Only the icon, text, level and charging values of the builder are used.
        NotificationBuilder p = (NotificationBuilder) params;
        setVal(p);
    }

    /**
     * 设置数据并刷新
     */
    public void setVal(NotificationBuilder params) {
        icon.setImageResource(params.getIconRes());
        label.setText(params.getText());
        batteryView.setBattery(params.getLevel(), params.isCharging());
        // postInvalidate queues a redraw of the battery view and may be called from any thread.
        batteryView.postInvalidate();
    }
}
