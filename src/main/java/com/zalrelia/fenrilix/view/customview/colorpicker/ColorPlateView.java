/*
 * Paints the saturation/value square that ColorPickerFlatView places under its plate cursor. A
 * horizontal white-to-hue gradient is multiplied with a vertical white-to-black gradient. The
 * result has white at the top-left, the pure hue at the top-right and black along the bottom.
 * setHue swaps the hue and triggers a repaint.
 */
package com.zalrelia.fenrilix.view.customview.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import app.util.ToastUtils;

public class ColorPlateView extends View {
    public static final String CLASS_NAME = ColorPlateView.class.getName();
    /**
     * Only the hue is ever changed; saturation and value stay 1, so HSVToColor yields the fully
     * saturated hue.
     */
    public final float[] hsv = {1, 1, 1};

    public LinearGradient valueGradient;
    public Paint paint;

    public ColorPlateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ColorPlateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Forces a software layer for this view, so the composed shader is drawn by the software
        // renderer.
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The paint and the vertical gradient are created once, on the first draw, using the
        // height measured at that moment.
        if (paint == null) {
            paint = new Paint();
            valueGradient =
                    new LinearGradient(
                            0, 0, 0, getMeasuredHeight(), 0xffffffff, 0xff000000, Shader.TileMode.CLAMP);
        }
        int colorRGB = Color.HSVToColor(hsv);
        LinearGradient shaderSaturation =
                new LinearGradient(
                        0, 0, getMeasuredWidth(), 0, 0xffffffff, colorRGB, Shader.TileMode.CLAMP);
        // MULTIPLY scales each channel by the other shader's value. For hue 120, the right edge at
        // mid-height is about 0x80 grey times 0xFF00FF00, which is roughly 0xFF008000.
        ComposeShader shader = new ComposeShader(valueGradient, shaderSaturation, PorterDuff.Mode.MULTIPLY);
        paint.setShader(shader);
        try {
            canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showShortToast("Error");
        }
    }

    /**
     * Stores the hue and invalidates, so the next onDraw rebuilds the saturation gradient.
     */
    public void setHue(float hue) {
        hsv[0] = hue;
        invalidate();
    }
}
