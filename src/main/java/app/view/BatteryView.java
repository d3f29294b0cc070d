/*
 * Draws a battery icon onto a caller's Canvas: an outlined body, a level bar sized to power, a
 * terminal cap on the right, a lightning mark when charging, and an optional percentage label.
 * setSize, setSquareSize and setOffset store size, insets and offset, then recompute bounds. Every
 * drawing step reads bounds, so one of them must run before the first draw. All steps share
 * PaintView's paint, so each one sets its own style and color before drawing. Power at or above
 * chargeThreshold is drawn as full.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zalrelia.fenrilix.R;

import app.log.Logger;

import app.util.DisplayUtils;

import app.headset.visual.Point2;

public class BatteryView extends PaintView {
    public final String tag = BatteryView.class.getSimpleName();

    /**
     * At 95 or above, the border is skipped, the level rectangle is bounds itself, and the cap
     * uses colorRes.
     */
    public final int chargeThreshold = 95;
    public final int cornerRadius = 6;
    public int offsetX = 0;
    public int offsetY = 0;
    public RectF bounds = new RectF();
    public int size = 0;
    public int insetX = 0;
    public int insetY = 0;
    public int height;

    /**
     * The level bar switches to the error color at 20 or below; for example, 20 is drawn in the
     * error color and 21 in colorRes.
     */
    public static final int LOW_LEVEL = 20;
    public int colorRes = R.color.battery;
    public Context context;
    public boolean drawText = true;

    public BatteryView(Context context) {
        super(context);
        this.context = context;
    }

    public void drawBattery(Canvas canvas, int power, boolean charging) {
        drawBatteryWithTip(canvas, power, charging, false);
    }

    public void drawBatteryWithTip(Canvas canvas, int power, boolean charging, boolean showTip) {
        drawAll(canvas, power, charging, showTip, true);
    }

    public void drawAll(Canvas canvas, int power, boolean charging, boolean showTip, boolean drawText) {
        // Stored before drawing, but bounds only follow the new drawText value the next time
        // updateBounds runs.
        this.drawText = drawText;
        drawBorder(canvas, power, showTip);
        drawLevel(canvas, power);
        drawFill(canvas, power, showTip);
        if (charging) {
            drawTip(canvas, showTip);
        }
        if (drawText) {
            drawPercentText(canvas, power, showTip);
        }
    }

    /**
     * Draws the battery terminal cap to the right of the body.
     */
    public final void drawFill(Canvas canvas, int power, boolean showTip) {
        paint.setStyle(Paint.Style.FILL);
        if (power < chargeThreshold) {
            applyColor(R.color.battery_border);
        } else {
            applyColor(colorRes);
        }

        // The cap is one third of the body height and 5/12 of that wide; a 36 px tall body gives a
        // 12×5 cap from top+12 to top+24, vertically centred and 4 px right of the body.
        int height = (int) bounds.height() / 3;
        int width = height * 5 / 12;
        int x = (int) bounds.right + 4;
        int y = (int) bounds.top + height;
        Path path = new Path();
        RectF rect = new RectF(x, y, x + width, y + height);
        //圆角半径按角成对给出: 左侧两角直角, 右侧两角圆角
        float[] floats = new float[]{0, 0, width, width, width, width, 0, 0};
        //画出上述的矩形和圆角
        path.addRoundRect(rect, floats, Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    public final void drawBorder(Canvas canvas, int power, boolean showTip) {
        // A full battery is drawn with no outline.
        if (power >= chargeThreshold) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        applyColor(R.color.battery_border);
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(getBorderRect(), cornerRadius, cornerRadius, paint);
    }

    public final void drawLevel(Canvas canvas, int power) {
        paint.setStyle(Paint.Style.FILL);
        if (power <= LOW_LEVEL) {
            applyColor(R.color.error);
        } else {
            applyColor(colorRes);
        }
        canvas.drawRoundRect(getLevelRect(power), cornerRadius, cornerRadius, paint);
    }

    public final void drawTip(Canvas canvas, boolean showTip) {
        int padding = 6;
        // For a body 36 px tall: the bolt box is 24×12, placed at right + 18 and top + 6.
        int height = (int) bounds.height() - padding * 2;
        int width = height / 2;
        int offsetX = (int) bounds.right + (int) bounds.height() / 2;
        int offsetY = (int) bounds.top + padding;

        // Points are relative to the bolt box and shifted by path.offset afterwards; for a 12×24
        // box, p1=(8,0), p2=(0,13), p3.x=5, p4=(3,24), p5=(12,10), p6.x=6.
        int p1x = width * 5 / 7;
        int p1y = 0;

        int p2x = 0;
        int p2y = height * 6 / 11;

        int p3x = width * 13 / 28;

        int p4x = width * 2 / 7;
        int p4y = height;

        int p5x = width;
        int p5y = height * 5 / 12;

        int p6x = width * 1 / 2;


        //创建一个路径,路径可以不闭合，也可以闭合，就是画笔起始终点位置是不是同一个点
        Path path = new Path();
        path.moveTo(p1x, p1y);
        path.lineTo(p2x, p2y);
        path.lineTo(p3x, p2y);
        path.lineTo(p4x, p4y);
        path.lineTo(p5x, p5y);
        path.lineTo(p6x, p5y);
        path.close();

        //offset
        path.offset(offsetX, offsetY);
        //设置颜色
        applyColor(R.color.lighting);
        //填充
        paint.setStyle(Paint.Style.FILL);
        //绘图
        canvas.drawPath(path, paint);
    }

    public final void drawPercentText(Canvas canvas, int power, boolean showTip) {
        applyColor(R.color.battery_text);
        paint.setTextSize(DisplayUtils.spToPx(context, 12));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        // textOffset ends up as half the ascent-to-baseline height minus half the descent, which
        // is used to centre the glyphs around a point.
        float textOffset = -fontMetrics.ascent - fontMetrics.descent;
        textOffset /= 2;
        paint.setTextAlign(Paint.Align.CENTER);
        float x = bounds.centerX();
        // The baseline sits three quarters of the square down (integer arithmetic), raised by half
        // of textOffset; for size 100 with zero offset and inset, y is 75 - textOffset/2.
        float y = offsetY + insetY + size * 3 / 4 - textOffset / 2;
        canvas.drawText(power + "%", x, y, paint);
    }

    public final RectF getLevelRect(int power) {
        if (power >= chargeThreshold) {
            return bounds;
        }
        // The inner rectangle is inset 1 dp, and its width is scaled by power/100; an inner width
        // of 100 px at power 40 gives right = left + 40.
        int padding = DisplayUtils.dpToPx(context, 1);
        RectF rect = new RectF();
        rect.left = bounds.left + padding;
        rect.top = bounds.top + padding;
        rect.right = bounds.right - padding;
        rect.bottom = bounds.bottom - padding;
        float progressWidth = rect.width() * power / 100f;
        rect.right = rect.left + progressWidth;
        return rect;
    }

    public final RectF getBorderRect() {
        // With an offset of 0, the border rectangle is a copy of bounds.
        int offset = 0;
        RectF rect = new RectF();
        rect.left = bounds.left - offset;
        rect.top = bounds.top - offset;
        rect.right = bounds.right + offset;
        rect.bottom = bounds.bottom + offset;
        return rect;
    }


    public final void setSize(int width, int height, int screenWidth, int screenHeight) {
        this.height = height;
        // Centres a square with side min(width, height) in the area; 200×120 gives size 120,
        // insetX 40, insetY 0.
        if (width > height) {
            size = height;
            this.insetX = (width - height) / 2;
            insetY = 0;
        } else if (width < height) {
            size = width;
            insetX = 0;
            this.insetY = (height - width) / 2;
        } else {
            size = width;
            insetY = 0;
            insetX = 0;
        }
        updateBounds();
    }

    /**
     * Recomputes the battery body rectangle from the size, insets and offset.
     */
    public void updateBounds() {
        if (bounds == null) return;
        // With text, the body spans from 1/4 to 3/4 of the square horizontally and from 1/6 to
        // 5/12 vertically; size 120 gives left 30, right 90, top 20, bottom 50, which leaves room
        // below for the label.
        if (drawText) {
            bounds.left = offsetX + insetX + (size / 4);
            bounds.top = offsetY + insetY + (size / 6);
            bounds.right = offsetX + insetX + size - size / 4;
            bounds.bottom = offsetY + insetY + (size * 5 / 12);
        } else {
            // Without text, the body fills size by height from the origin and ignores offset and
            // insets.
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = size;
            bounds.bottom = height;
            Logger.error("isDrawText - " + drawText);
        }
    }

    public void setSquareSize(int size) {
        setSize(size, size, size, size);
    }

    public void setOffset(Point2 point2) {
        offsetX = point2.x;
        offsetY = point2.y;
        updateBounds();
    }
}
