/*
 * Draws one earbud marker: a filled circle at the set center, a centered L or R label inside it,
 * and, while showAlert is on, a bold exclamation mark just outside the circle on the outer side.
 * The dot switches to the warning color during an alert. setCenter must be called before draw,
 * otherwise everything is drawn around 0,0.
 */
package app.headset.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import com.zalrelia.fenrilix.R;

import graphics.Offset;

import app.util.DisplayUtils;

public class SideIndicator extends PaintBase {
    public Context context;
    public int radius = 0;
    public int centerX = 0;
    public int centerY = 0;
    public boolean isLeft;
    /**
     * Starts true, so a new indicator shows the alert until setShowAlert(false) is called.
     */
    public boolean showAlert = true;

    public SideIndicator(Context context, boolean isLeft, int radius) {
        super(context);
        this.context = context;
        this.isLeft = isLeft;
        this.radius = radius;
    }

    public void draw(Canvas canvas) {
        drawDot(canvas);
        drawLabel(canvas);
    }

    public final void drawDot(Canvas canvas) {
        paint.setStyle(Paint.Style.FILL);
        if (!showAlert) {
            setColorRes(R.color.dot_color);
        } else {
            setColorRes(R.color.warn_color);
        }
        canvas.drawCircle(centerX, centerY, radius, paint);
    }

    public final void drawLabel(Canvas canvas) {
        setColorRes(R.color.white_60);
        paint.setTextSize(DisplayUtils.spToPx(context, 10));
        Paint.FontMetrics fm = paint.getFontMetrics();
        // ascent is negative, so this is the ascent's magnitude minus the descent; putting the
        // baseline half of it below centerY centers the letter vertically on the dot.
        float true_height = -fm.ascent - fm.descent;
        float baseLine = true_height / 2;
        paint.setTextAlign(Paint.Align.CENTER);
        float tx = centerX;
        float ty = centerY + baseLine;
        if (isLeft) {
            canvas.drawText("L", tx, ty, paint);
        } else {
            canvas.drawText("R", tx, ty, paint);
        }

        if (showAlert) {
            paint.setTextSize(DisplayUtils.spToPx(context, 16));
            fm = paint.getFontMetrics();
            true_height = -fm.ascent - fm.descent;
            baseLine = true_height / 2;
            ty = centerY + baseLine;
            setColorRes(R.color.warn_color);
            // The bold typeface is applied to the shared paint only for the mark and restored
            // afterwards.
            Typeface previousTypeface = paint.getTypeface();
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            float bang_width = paint.measureText("!");
            int padding = DisplayUtils.spToPx(context, 2);
            // On the left side the mark is right-aligned to end padding px left of the circle;
            // otherwise it is left-aligned to start padding px right of it.
            if (isLeft) {
                tx = centerX - radius - padding;
                paint.setTextAlign(Paint.Align.RIGHT);
            } else {
                tx = centerX + radius + padding;
                paint.setTextAlign(Paint.Align.LEFT);
            }
            canvas.drawText("!", tx, ty, paint);
            paint.setTypeface(previousTypeface);
        }
    }

    public void setCenter(Offset point) {
        this.centerX = point.x;
        this.centerY = point.y;
    }

    public void setShowAlert(boolean showAlert) {
        this.showAlert = showAlert;
    }
}
