/*
 * Base for drawing helpers that share one anti-aliased Paint, resolve color resources and apply a
 * common alpha.
 */
package app.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;

import app.headset.visual.PercentUtils;

public class PaintView {
    public Paint paint;
    public Resources resources;
    public int alpha = 255;

    public PaintView(Context context) {
        resources = context.getResources();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setAlpha(int alph) {
        alpha = PercentUtils.toAlpha(alph);
    }

    public void applyColor(int colorRes) {
        int color = resources.getColor(colorRes);
        paint.setColor(color);
        // setColor replaces the paint's alpha with the color's own, so the stored alpha must be
        // applied after it.
        paint.setAlpha(alpha);
    }
}
