/*
 * Draws a battery level as a ring: a background circle, a clockwise arc coloured by whether the
 * level is above the low-power threshold, a lightning icon at the top of the ring while charging,
 * and, depending on mode, a device icon or the number in the middle. onSizeChanged derives the
 * stroke width, radius, centre and arc rectangle from the view width and marks the view as sized,
 * and the drawing and icon bounds depend on these values. setBattery and the other setters only
 * store state and call no invalidate, so the caller must trigger a redraw. The thresholds come
 * from BatteryParams, with defaults while none are set.
 */
package com.mivorio.customizeview.roundbattery;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.RequiresApi;
import androidx.core.content.ContextCompat;

import battery.BatteryIndicator;
import battery.BatteryParams;

import customizeview.R;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import app.util.DisplayUtils;

/**
 * 圆形电池环形状
 */
@RemoteViews.RemoteView // 远程视图注解（桌面小部件）
public class RoundBatteryView extends View implements BatteryIndicator {
  /**
   * Allowed values for mode; with source retention the annotation is checked only by tooling and
   * is gone at runtime.
   */
  @Retention(RetentionPolicy.SOURCE)
  public @interface DisplayMode {
    //仅图标模式
    int MODE_ICON = 0;
    //带具体数字的模式
    int MODE_TEXT = 1;
  }

  // 画笔用于绘制圆形彩条
  public Paint circlePaint;
  /**
   * Created lazily on the first text draw rather than in init.
   */
  public Paint textPaint;

  // 圆形进度条的半径 px
  public float radius = 10.f;
  // 圆形进度条的中心坐标
  public float center = 10.f;
  // 画笔宽度 px
  public float strokeWidth = 0;
  // 圆形进度条的矩形边界
  public RectF arcBounds = null;

  // 当前电量百分比 0~100
  public int battery = -1;
  //是否补电中
  public boolean lighting = true;
  //蓝牙设备icon
  public Drawable deviceDrawable;
  //闪电的drawable
  public Drawable lightingDrawable;

  //是否初始化过宽高
  public boolean sized = false;
  //暗黑模式
  public boolean darkMode;
  //需要显示的模式
  @DisplayMode
  public int mode = DisplayMode.MODE_ICON;
  public Context context;
  /**
   * Null until setInitParams; while null, the low-power threshold is 20 and the disconnect marker
   * is -1.
   */
  public BatteryParams initParams;

  public RoundBatteryView(Context context) {
    super(context);
    init(context);
  }

  /**
   * The four-argument View constructor exists only from API 21.
   */
  @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
  public RoundBatteryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
    super(context, attrs, defStyleAttr, defStyleRes);
    init(context);
  }

  public RoundBatteryView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init(context);
  }

  public RoundBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init(context);
  }

  private int getBatteryColor() {
    // A level equal to the threshold counts as low: with the default 20, a level of 21 gets the
    // normal colour and 20 gets the low colour.
    if (battery > getLowPower()) {
      return getResources().getColor(R.color.battery_normal);
    } else {
      return getResources().getColor(R.color.battery_low);
    }
  }

  private Paint getCirclePaint() {
    Paint paint = new Paint();
    // 设置画笔样式为描边
    paint.setStyle(Paint.Style.STROKE);
    // 设置线条两端为圆角样式
    paint.setStrokeCap(Paint.Cap.ROUND);
    return paint;
  }


  private int getDisconnectBattery() {
    if (initParams == null) {
      // Equals the initial battery field, so until setBattery stores another value onDraw stops
      // after the background.
      return -1;
    } else {
      return initParams.getDisconnectBattery();
    }
  }

  private int getLowPower() {
    if (initParams == null) {
      return 20;
    } else {
      return initParams.getLowPower();
    }
  }

  private Paint getTextPaint() {
    Paint paint = new Paint();
    //设置填充
    paint.setStyle(Paint.Style.FILL);
    //设置字体大小
    paint.setTextSize(DisplayUtils.toPx(getContext(), 10.0f));
    //设置文字对齐方式
    paint.setTextAlign(Paint.Align.CENTER);
    return paint;
  }

  //计算合适的图标大小
  public final Rect computeFitBounds(int width, int height) {
    int newHeight, newWidth;
    // Half-size of the icon box, e.g. width 100 gives radius 35 and scale 21 (35 / 1.6 = 21.875,
    // truncated).
    int scale = (int) (radius / 1.6f);
    //宽大于高时按比例缩小高，否则按比例缩小宽
    if (width > height) {
      newWidth = scale;
      // Keeps the aspect ratio: a 48x24 icon with scale 21 gets a half-width of 21 and a
      // half-height of 10 (24 / 48 * 21 = 10.5, truncated).
      newHeight = (int) ((float) height / width * scale);
    } else {
      newWidth = (int) ((float) width / height * scale);
      newHeight = scale;
    }
    // The half-sizes extend both ways from the centre, so with centre 50 the 48x24 example gives
    // (29, 40, 71, 60).
    Rect bounds = new Rect((int) (center - newWidth), (int) (center - newHeight),
        (int) (center + newWidth), (int) (center + newHeight));
    return bounds;
  }

  /**
   * 绘制电池电量弧
   */
  public final void drawBatteryArc(Canvas canvas) {
    if (arcBounds == null) {
      return;
    }
    circlePaint.setColor(getBatteryColor());
    // Maps 0–100 to 0–360 degrees, e.g. 25 gives 90; the value is used as given, without clamping.
    float sweepAngle = battery / 100f * 360f;
    // 绘制外层彩色圆, 设置起点在上方，正值为顺时针
    canvas.drawArc(arcBounds, -90, sweepAngle, false, circlePaint);
  }

  public final void drawBatteryText(Canvas canvas) {
    if (textPaint == null) {
      textPaint = getTextPaint();
    }
    //根据电池数据换色
    textPaint.setColor(getBatteryColor());
    // Only the number is drawn, with no percent sign.
    String plainText = "" + battery;
    //获取字符串的宽高, 将字符串放到矩形内
    Rect bounds = new Rect();
    textPaint.getTextBounds(plainText, 0, plainText.length(), bounds);
    //获取文字度量对象
    Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
    //计算文字在基线之上占比
    int above = Math.abs(fontMetricsInt.ascent);
    //计算文字在基线之下占比
    int below = fontMetricsInt.descent;
    //计算出基线的一半位置
    int dy = ((above + below) / 2) - below;
    // Horizontal centring comes from Align.CENTER set in getTextPaint.
    canvas.drawText(plainText, getWidth() / 2, getHeight() / 2 + dy, textPaint);
  }

  /**
   * 绘制弧形底图
   */
  public final void drawCircleBackground(Canvas canvas) {
    circlePaint.setColor(getResources().getColor(R.color.battery_background));
    // 绘制圆形背景色
    canvas.drawCircle(center, center, radius, circlePaint);
  }

  public final void drawDeviceIcon(Canvas canvas) {
    // Draws within the bounds last set by updateDeviceBounds.
    deviceDrawable.draw(canvas);
  }

  public final void drawLighting(Canvas canvas) {
    if (lighting) {
      // The bounds are set only once the view is sized, through updateLightingBounds.
      lightingDrawable.draw(canvas);
    }
  }

  /**
   * 内部初始化
   */
  public final void init(Context context) {
    this.context = context;
    circlePaint = getCirclePaint();
    lightingDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_battery_lighting);
    // Default icons; setDeviceDrawableId and setLightingDrawableId replace them.
    deviceDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_battery_device);
  }

  /**
   * 更新设备icon位置
   */
  public final void updateDeviceBounds() {
    // The intrinsic size sets only the aspect ratio; the drawn size comes from radius. Before the
    // first size change the defaults (radius 10, centre 10) give scale 6, and onSizeChanged later
    // recomputes the bounds.
    Rect bounds = computeFitBounds(deviceDrawable.getIntrinsicWidth(), deviceDrawable.getIntrinsicHeight());
    deviceDrawable.setBounds(bounds);
  }

  /**
   * 设置闪电的显示区域
   */
  public final void updateLightingBounds() {
    // Before onSizeChanged, strokeWidth is 0 and the box would be empty, so the work waits until
    // onSizeChanged calls this again.
    if (!sized) {
      return;
    }
    //根据边界宽度按比例计算
    int w = (int) (strokeWidth * 1.2f);
    // Centred on the top point of the ring: width 100 gives strokeWidth 10, w 12, radius 35 and
    // centre 50, so the bounds are (38, 3, 62, 27).
    Rect bounds = new Rect((int) (center - w), (int) (center - radius - w),
        (int) (center + w), (int) (center - radius + w));
    lightingDrawable.setBounds(bounds);
  }

  @Override
  public void setBattery(int battery, boolean lighting) {
    // Only stored; nothing is redrawn until the next onDraw.
    this.battery = battery;
    this.lighting = lighting;
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // 绘制圆形背景色
    drawCircleBackground(canvas);
    //断开连接时不再绘制
    if (battery == getDisconnectBattery()) {
      return;
    }
    // 绘制进度百分比弧
    drawBatteryArc(canvas);
    drawLighting(canvas);
    // Any other mode value draws nothing in the middle.
    switch (mode) {
      case DisplayMode.MODE_ICON:
        drawDeviceIcon(canvas);
        break;
      case DisplayMode.MODE_TEXT:
        drawBatteryText(canvas);
        break;
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // 设置画笔宽度
    strokeWidth = w / 10.f;
    circlePaint.setStrokeWidth(strokeWidth);
    // 计算圆形进度条的半径
    radius = w * 0.35f;
    // 计算圆形进度条的中心坐标
    center = w / 2;
    // 构建圆形进度条的矩形边界
    arcBounds = new RectF(center - radius, center - radius, center + radius, center + radius);

    // The flag must be set before updateLightingBounds, which returns early without it.
    sized = true;
    updateLightingBounds();
    updateDeviceBounds();
  }

  @Override
  public void setDarkMode(boolean isDarkMode) {
    darkMode = isDarkMode;
  }

  @Override
  public void setDeviceDrawableId(int iconRes) {
    // The bounds are computed at once, unlike the lighting icon, which waits until the view is
    // sized.
    deviceDrawable = ContextCompat.getDrawable(getContext(), iconRes);
    updateDeviceBounds();
  }

  public void setInitParams(BatteryParams initParams) {
    // Read on each draw, so new thresholds apply at the next redraw.
    this.initParams = initParams;
  }

  @Override
  public void setLightingDrawableId(int iconRes) {
    lightingDrawable = ContextCompat.getDrawable(getContext(), iconRes);
    updateLightingBounds();
  }

  /**
   * 设置显示模式
   */
  public void setMode(@DisplayMode int mode) {
    this.mode = mode;
  }
}
