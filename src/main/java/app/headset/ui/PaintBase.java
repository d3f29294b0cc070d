/*
 * Gives drawing helpers a shared anti-aliased Paint and access to app resources, plus an alpha
 * value converted by PercentAlpha.
 */
package app.headset.ui;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Paint;

import graphics.PercentAlpha;

public class PaintBase {

    public Resources resources;
    public Paint paint;
    public int alpha = 255;

    public PaintBase(Context context) {
        resources = context.getResources();
        this.paint = new Paint();
        this.paint.setAntiAlias(true);
    }

    public void setAlpha(int alphaPercent) {
        this.alpha = PercentAlpha.toAlpha(alphaPercent);
    }

    public void setColorRes(int colorId) {
        this.paint.setColor(resources.getColor(colorId));
        // setColor replaces the paint's alpha with the color's own, so the stored alpha is
        // reapplied here; setAlpha therefore affects only later setColorRes calls.
        this.paint.setAlpha(alpha);
    }

}
