/*
 * Draws a battery glyph onto a caller's canvas: a rounded body outline, a fill whose width follows
 * the charge percent, a terminal cap on the right, a bolt when charging and a percent label below.
 * setSize, setLevel and setOffset recompute the shared bounds rectangle through updateBounds, and
 * every draw step reads those bounds, so geometry must be set before drawing. All steps share one
 * Paint, so each step sets the style and color it needs.
 */
package app.headset.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.zalrelia.fenrilix.R;

import app.log.Logger;

import graphics.Offset;

import app.util.DisplayUtils;

public class BatteryIndicatorView extends PaintBase {
    public final String TAG = BatteryIndicatorView.class.getSimpleName();

    /**
     * Levels at or below this percent draw the fill in the warning color.
     */
    public static final int LOW_THRESHOLD = 20;
    public int fillColorRes = R.color.white_100;
    public Context context;
    /**
     * At or above this percent the outline is skipped, the fill covers the whole body and the
     * terminal takes the fill color, so a full battery reads as one solid shape.
     */
    public final int fullLevel = 95;
    public final int cornerRadius = 6;
    public int offsetX = 0;
    public int offsetY = 0;
    public RectF bounds = new RectF();

    public int level = 0;
    public int paddingX = 0;
    public int paddingY = 0;
    public int maxSize;

    public boolean drawText = true;

    public BatteryIndicatorView(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * @param canvas 画布
     * @param battery 电量百分比
     * @param charging 是否正在充电
     */
    public void draw(Canvas canvas, int battery, boolean charging) {
        // Delegates with showError false; the percent text is still drawn.
        drawWithText(canvas, battery, charging, false);
    }

    /**
     * @param canvas 画布
     * @param battery 电量
     * @param charging 是否正在充电
     */
    public void drawWithText(Canvas canvas, int battery, boolean charging, boolean showError) {
        drawAll(canvas, battery, charging, showError, true);
    }

    public void drawAll(Canvas canvas, int battery, boolean charging, boolean showError, boolean isDrawText) {
        // When the flag changes, the bounds are recomputed for the new layout before drawing.
        if (this.drawText != isDrawText) {
            this.drawText = isDrawText;
            updateBounds();
        }
        drawOutline(canvas, battery, showError);
        drawFill(canvas, battery);
        drawTerminal(canvas, battery, showError);
        if (charging) {
            drawBolt(canvas, showError);
        }
        if (isDrawText) {
            drawPercent(canvas, battery, showError);
        }
    }

    public final void drawTerminal(Canvas canvas, int battery, boolean showError) {
        paint.setStyle(Paint.Style.FILL);
        if (battery < fullLevel) {
            setColorRes(R.color.mask_black_50);
        } else {
            setColorRes(fillColorRes);
        }

        // Example with bounds 30,20 to 90,50: height 30 gives bw 10 and bh 4 after integer
        // division, so the cap spans 94,30 to 98,40, 4 px right of the body and vertically
        // centered.
        int bw = (int) bounds.height() / 3;
        int bh = bw * 5 / 12;
        int left = (int) bounds.right + 4;
        int top = (int) bounds.top + bw;
        int right = left + bh;
        int bottom = top + bw;
        Path tPath = new Path();
        RectF rect = new RectF(left, top, right, bottom);
        float radius = bh;
        // Radius pairs run top-left, top-right, bottom-right, bottom-left, so only the outer right
        // corners are rounded.
        tPath.addRoundRect(rect, new float[]{
                0, 0, radius, radius,
                radius, radius, 0, 0
        }, Path.Direction.CW);
        canvas.drawPath(tPath, paint);
    }

    public final void drawOutline(Canvas canvas, int battery, boolean showError) {
        if (battery >= fullLevel) {
            return;
        }
        paint.setStyle(Paint.Style.STROKE);
        setColorRes(R.color.mask_black_50);
        paint.setStrokeWidth(2);
        canvas.drawRoundRect(getOutlineRect(), cornerRadius, cornerRadius, paint);
    }

    public final void drawFill(Canvas canvas, int battery) {
        paint.setStyle(Paint.Style.FILL);
        if (battery <= LOW_THRESHOLD) {
            setColorRes(R.color.warn_bg);
        } else {
            setColorRes(fillColorRes);
        }
        canvas.drawRoundRect(getFillRect(battery), cornerRadius, cornerRadius, paint);
    }

    public final void drawBolt(Canvas canvas, boolean showError) {
        // With a 30 px tall body the bolt is 18 px tall and 9 px wide; it is built from a local
        // origin and then shifted so its left edge sits half the body height past the body's right
        // edge, here at 105,26.
        int bh = (int) bounds.height() - 12;
        int BW = bh / 2;
        int bl = (int) bounds.right + (int)bounds.height() / 2;
        int bt = (int) bounds.top + 6;
        Path boltPath = new Path();
        boltPath.moveTo(BW * 5 / 7, 0);
        boltPath.lineTo(0, bh * 6 / 11);
        boltPath.lineTo(BW * 13 / 28, bh * 6 / 11);
        boltPath.lineTo(BW * 2 / 7, bh);
        boltPath.lineTo(BW, bh * 5/ 12);
        boltPath.lineTo(BW / 2, bh * 5 / 12);
        boltPath.close();

        boltPath.offset(bl, bt);
        setColorRes(R.color.bolt);
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(boltPath, paint);
    }

    public final void drawPercent(Canvas canvas, int battery, boolean showError) {
        setColorRes(R.color.white_90);
        paint.setTextSize(DisplayUtils.spToPx(context, 12));
        Paint.FontMetrics fm = paint.getFontMetrics();
        float true_height = -fm.ascent - fm.descent;
        float baseLine = true_height / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        // With level 120 and zero offset and padding, the text is centered at x 60 with its
        // baseline at 90 minus a quarter of the text height, below the body's bottom edge at 50.
        canvas.drawText(battery + "%", bounds.centerX(), offsetY + paddingY + level * 3 / 4 - baseLine / 2, paint);
    }

    public final RectF getFillRect(int battery) {
        if (battery >= fullLevel) {
            // Returns the live bounds object itself, not a new rectangle.
            return bounds;
        } else {
            int inset = DisplayUtils.dpToPx(context, 1);
            RectF rectF = new RectF();
            rectF.left = bounds.left + inset;
            rectF.top = bounds.top + inset;
            rectF.right = bounds.right - inset;
            rectF.bottom = bounds.bottom - inset;
            // Example: if the inset is 2 px on a body from 30 to 90, battery 50 gives left 32,
            // inner width 56 and right 32 plus 28, that is 60.
            rectF.right = rectF.left + rectF.width() * battery / 100f; // battery %
            return rectF;
        }
    }

    public final RectF getOutlineRect() {
        // A zero line width makes this an equal copy of bounds; the stroke is centered on that
        // edge.
        int lineWidth = 0;
        RectF rectF = new RectF();
        rectF.left = bounds.left - lineWidth;
        rectF.top = bounds.top - lineWidth;
        rectF.right = bounds.right + lineWidth;
        rectF.bottom = bounds.bottom + lineWidth;
        return rectF;
    }

    public final void setLevel(int width, int height, int max_h, int max_w) {
        // Fits the largest square inside width by height and centers it; for example 200 by 120
        // gives level 120, paddingX 40 and paddingY 0, while maxSize keeps the height for the
        // no-text layout.
        maxSize = height;
        if (width > height) {
            level = height;
            paddingX = (width - height) / 2;
            paddingY = 0;
        } else if (width < height) {
            level = width;
            paddingX = 0;
            paddingY = (height - width) / 2;
        } else {
            level = width;
            paddingX = 0;
            paddingY = 0;
        }
        updateBounds();
    }

    public void updateBounds() {
        if (bounds == null) return;
        if (drawText) {
            // The body takes the middle half horizontally and the band from one sixth to five
            // twelfths of the square vertically; level 120 at zero offset gives 30,20 to 90,50.
            int bl = offsetX + paddingX + level / 4;
            int bt = offsetY + paddingY + level / 6;
            int br = offsetX + paddingX + level - level / 4;
            int bb = offsetY + paddingY + level * 5 / 12;
            bounds.left = bl;
            bounds.top = bt;
            bounds.right = br;
            bounds.bottom = bb;
        } else {
            // Without text the body fills from the origin, level wide and maxSize tall, ignoring
            // offset and padding.
            bounds.left = 0;
            bounds.top = 0;
            bounds.right = level;
            bounds.bottom = maxSize;
            Logger.e("isDrawText - " + drawText);
        }
    }

    public void setSize(int size) {
        // A square size keeps both paddings at zero.
        setLevel(size, size, size, size);
    }

    public void setOffset(Offset offset) {
        offsetX = offset.x;
        offsetY = offset.y;
        updateBounds();
    }

}
