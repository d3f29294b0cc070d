/*
 * Draws a rounded rectangle outline on every draw pass, no matter what size the view is measured
 * at.
 */
package com.zalrelia.fenrilix.view.customview.notificationicon;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class NotificationIcon extends View {
    public NotificationIcon(Context context) {
        super(context);
    }

    public NotificationIcon(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NotificationIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public NotificationIcon(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Sizes are in raw pixels, not dp, so the outline is 68 by 48 px whatever the view's size or
     * the screen density.
     */
    public final int height = 48;
    public final int width = 68;
    public final void drawBorder(Canvas canvas) {
        // A fresh Paint keeps its defaults apart from the stroke style, so the outline uses the
        // default black colour and a hairline width.
        Paint mPaint = new Paint();
        mPaint.setStyle(Paint.Style.STROKE);  //设置空心
        RectF rect = new RectF(0f, 0f, width, height);  //绘制一个矩形,并且是圆角矩形
        int radius=4;
        canvas.drawRoundRect(rect, radius, radius, mPaint);  //画个矩形：矩形范围，圆角x半径，圆角y半径，画笔
    }

    public final void drawBadge(Canvas canvas,int badge) {}

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawBorder(canvas);
        drawBadge(canvas,50);
    }
}
