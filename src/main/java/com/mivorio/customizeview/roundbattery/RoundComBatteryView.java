/*
 * Combines a RoundBatteryView ring and a percentage TextView, inflated from one layout, behind the
 * same indicator interface. Most calls are passed on to the ring. setBattery also shows the level
 * followed by a percent sign, or hides the text when the level equals the disconnect marker.
 */
package com.mivorio.customizeview.roundbattery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import battery.BatteryIndicator;
import battery.BatteryParams;

import customizeview.R;

/**
 * 圆形电池包含层 电池环形状和电池百分比
 */
public class RoundComBatteryView extends ConstraintLayout implements BatteryIndicator {
  public RoundBatteryView batteryView;
  public TextView percentText;
  /**
   * Null until setInitParams; while null, the disconnect marker is -1.
   */
  public BatteryParams initParams;

  public RoundComBatteryView(@NonNull Context context) {
    super(context);
    initView();
  }

  public RoundComBatteryView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public RoundComBatteryView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    initView();
  }

  private int getDisconnectBattery() {
    if (initParams == null) {
      return -1;
    } else {
      return initParams.getDisconnectBattery();
    }
  }

  public final void initView() {
    // attachToRoot is true, so the ring and the text become children of this layout and
    // findViewById finds them.
    LayoutInflater.from(getContext()).inflate(R.layout.round_com_battery, this,true);
    batteryView = findViewById(R.id.round_battery);
    percentText = findViewById(R.id.battery_percent);
  }

  @Override
  public void setBattery(int batteryPercent, boolean lighting) {
    batteryView.setBattery(batteryPercent, lighting);
    // The sentinel comes from this view's own initParams, which setInitParams also passes to
    // batteryView, so the text and the ring agree on the same params.
    if (batteryPercent != getDisconnectBattery()) {
      percentText.setVisibility(VISIBLE);
      // For example, 45 is shown as "45%".
      percentText.setText(batteryPercent + "%");
    } else {
      // GONE rather than INVISIBLE, so the text also takes no space in the layout.
      percentText.setVisibility(GONE);
    }
  }

  @Override
  public void setDarkMode(boolean isDarkMode) {
    batteryView.setDarkMode(isDarkMode);
  }

  @Override
  public void setDeviceDrawableId(int iconRes) {
    batteryView.setDeviceDrawableId(iconRes);
  }

  public void setInitParams(BatteryParams initParams) {
    this.initParams = initParams;
    batteryView.setInitParams(initParams);
  }

  @Override
  public void setLightingDrawableId(int iconRes) {
    batteryView.setLightingDrawableId(iconRes);
  }

  public void setTextColor(int color) {
    // Affects only the percentage text; the ring keeps its own colours.
    percentText.setTextColor(color);
  }

}
