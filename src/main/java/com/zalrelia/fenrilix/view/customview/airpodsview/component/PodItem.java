package com.zalrelia.fenrilix.view.customview.airpodsview.component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Rect;

import app.util.DisplayUtils;

/**
 * One picture of a battery view (a pod, the case or an in-ear mark): the drawable decoded once,
 * fitted into a square of sizeDp, mirrored on request, and the place it is drawn at.
 */
public class PodItem {
    public Bitmap bitmap;
    public Rect srcRect;
    public Rect bounds;
    public Rect dstRect;

    /**
     * With zoomIn the picture fills the square; without it a smaller picture keeps its size.
     */
    public PodItem(Context context, int drawableRes, int sizeDp, boolean zoomIn, boolean mirror) {
        Bitmap source = BitmapFactory.decodeResource(context.getResources(), drawableRes);
        if (mirror) {
            Matrix matrix = new Matrix();
            matrix.preScale(-1, 1);
            source = Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, false);
        }
        bitmap = source;
        int box = DisplayUtils.dpToPx(context, sizeDp);
        float scale = Math.min((float) box / source.getWidth(), (float) box / source.getHeight());
        if (!zoomIn && scale > 1) scale = 1;
        srcRect = new Rect(0, 0, source.getWidth(), source.getHeight());
        bounds = new Rect(0, 0, Math.round(source.getWidth() * scale), Math.round(source.getHeight() * scale));
        dstRect = new Rect(bounds);
    }

    public void setPosition(int x, int y) {
        dstRect.set(x, y, x + bounds.width(), y + bounds.height());
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Rect getSrcRect() {
        return srcRect;
    }

    public Rect getDstRect() {
        return dstRect;
    }

    public Rect getBounds() {
        return bounds;
    }
}
