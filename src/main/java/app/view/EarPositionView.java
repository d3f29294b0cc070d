/*
 * Draws one earbud position marker: a filled circle at the centre, labelled L or R. When
 * showWarning is set, the circle takes the warning color and a bold "!" is drawn just outside it
 * on the outer side. setCenter supplies the position before draw, while radius is fixed at
 * construction. Text size, alignment and typeface are changed on the shared PaintView paint, so
 * each step sets what it needs.
 */
package app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.zalrelia.fenrilix.R;

import app.util.DisplayUtils;

import app.headset.visual.Point2;

public class EarPositionView extends PaintView {
    public Context context;
    public boolean left;
    public int centerX = 0;
    public int centerY = 0;
    public int radius;
    public boolean showWarning = true;

    public EarPositionView(Context context, boolean left, int radius) {
        super(context);
        this.context = context;
        this.left = left;
        this.radius = radius;
    }

    public void draw(Canvas canvas) {
        drawCircle(canvas);
        drawLabel(canvas);
    }

    public final void drawCircle(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        // The warning circle uses the same color as the "!" mark.
        if (!showWarning) {
            applyColor(R.color.headset_position_bg);
        } else {
            applyColor(R.color.offline_text);
        }
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public final void drawLabel(Canvas canvas) {
        applyColor(R.color.white);
        paint.setTextSize(DisplayUtils.spToPx(context, 10));
        Paint.FontMetrics fontMetrics = paint.getFontMetrics();
        float textOffset = -fontMetrics.ascent - fontMetrics.descent;
        textOffset /= 2;
        paint.setTextAlign(Paint.Align.CENTER);
        // Moving the baseline down by textOffset centres the letter vertically on centerY.
        float y = centerY + textOffset;
        if (left) {
            canvas.drawText("L", centerX, y, paint);
        } else {
            canvas.drawText("R", centerX, y, paint);
        }
        if (showWarning) {

            paint.setTextSize(DisplayUtils.spToPx(context, 16));
            Paint.FontMetrics fontMetrics2 = paint.getFontMetrics();
            float textOffset2 = -fontMetrics2.ascent - fontMetrics2.descent;
            textOffset2 /= 2;
            float y2 = centerY + textOffset2;

            applyColor(R.color.offline_text);

            // The bold typeface is applied to the shared paint only for the mark and restored
            // afterwards.
            Typeface previousTypeface = paint.getTypeface();
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.measureText("!");
            int padding = DisplayUtils.spToPx(context, 2f);
            int x2;
            // The left marker right-aligns the mark so its edge sits padding outside the circle's
            // left side; for centerX 100, radius 20 and padding 4, x2 is 76. The right marker
            // mirrors this.
            if (left) {
                paint.setTextAlign(Paint.Align.RIGHT);
                x2 = centerX - radius - padding;
            } else {
                paint.setTextAlign(Paint.Align.LEFT);
                x2 = centerX + radius + padding;
            }

            canvas.drawText("!", x2, y2, paint);
            // Text alignment is not restored here; drawLabel sets CENTER again at the start of its
            // next call.
            paint.setTypeface(previousTypeface);
        }
    }

    public void setCenter(Point2 center) {
        this.centerX = center.x;
        this.centerY = center.y;
    }

    public void setShowWarning(boolean warning) {
        showWarning = warning;
    }
}
