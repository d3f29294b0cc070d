/*
 * An HSV colour picker built from one inflated layout: a vertical hue strip, a saturation/value
 * plate, an optional vertical alpha strip and an optional old/new preview. The current colour is
 * kept in hsv plus a separate 0–255 alpha. Each touch handler clamps its coordinate, converts it
 * into one of these components, moves the matching cursor by rewriting its margins, updates the
 * preview and notifies the listener. The anonymous listeners reach this state through the static
 * helpers. Cursor placement needs measured sizes, so it is put off until the first global layout
 * and run again by setInitColor.
 */
package com.zalrelia.fenrilix.view.customview.colorpicker;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrelia.fenrilix.R;

import app.colorpicker.listener.ColorPickerListener;

import androidx.annotation.Nullable;

public class ColorPickerFlatView extends ConstraintLayout {
    public static final String TAG = ColorPickerFlatView.class.getName();

    /**
     * Hue runs from 0 up to but not including 360, with saturation and value in 0–1.
     * Color.HSVToColor(float[]) always yields an opaque colour, which is why alpha is stored
     * separately and merged in getColor.
     */
    public float[] hsv = new float[3];
    public int alpha;
    /**
     * Both flags are read once in init. They decide view visibility in onFinishInflate, and
     * alphaEnabled also decides whether the alpha strip gets a touch listener and whether its
     * cursor is placed.
     */
    public boolean alphaEnabled;
    public boolean previewEnabled;

    public ImageView alphaImage;
    public ImageView alphaCursor;
    public ImageView hueCursor;
    public ImageView plateCursor;
    public View oldColorView;
    public View newColorView;
    public View hueImage;
    public View overlayView;
    public ColorPlateView colorPlate;
    public ColorPickerListener colorChangeListener;
    public ViewGroup container;

    /**
     * Static accessors used by the anonymous touch and layout listeners; each one just forwards to
     * this view's private field or method.
     */
    public static int colorOf(ColorPickerFlatView view) {
        return view.getColor();
    }

    public static ColorPlateView getColorPlate(ColorPickerFlatView view) {
        return view.colorPlate;
    }

    public static View getHueImage(ColorPickerFlatView view) {
        return view.hueImage;
    }

    public static ImageView getAlphaImage(ColorPickerFlatView view) {
        return view.alphaImage;
    }

    public static void applyHue(ColorPickerFlatView view, float hue) {
        view.setColorHue(hue);
    }

    public static void applySaturation(ColorPickerFlatView view, float saturation) {
        view.setColorSat(saturation);
    }

    public static void applyValue(ColorPickerFlatView view, float value) {
        view.setColorVal(value);
    }

    public static void applyAlpha(ColorPickerFlatView view, int alpha) {
        view.setSettingAlpha(alpha);
    }

    public static void applyPreviewColor(ColorPickerFlatView view, int color) {
        view.setNewPreviewColor(color);
    }

    public static void positionHueCursor(ColorPickerFlatView view) {
        view.positionHueCursorView();
    }

    public static void positionPlateCursor(ColorPickerFlatView view) {
        view.positionPlateCursorView();
    }

    public static void positionAlphaCursor(ColorPickerFlatView view) {
        view.positionAlphaCursorView();
    }

    public static void refreshCursors(ColorPickerFlatView view) {
        view.updateAllCursors();
    }

    public static void refreshOverlay(ColorPickerFlatView view) {
        view.updateOverlay();
    }

    public static ColorPickerListener getColorChangeListener(ColorPickerFlatView view) {
        return view.colorChangeListener;
    }

    public ColorPickerFlatView(Context context) {
        super(context);
        init(context, null);
    }

    public ColorPickerFlatView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public ColorPickerFlatView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Both flags default to true when absent. The layout is attached to this view, so its children
     * exist by the time onFinishInflate looks them up.
     */
    public final void init(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ColorPickerFlatView);
        alphaEnabled = typedArray.getBoolean(0, true);
        previewEnabled = typedArray.getBoolean(1, true);
        LayoutInflater.from(context).inflate(R.layout.view_color_picker, this, true);
        typedArray.recycle();
    }

    /**
     * & binds tighter than |, so the RGB bits of the HSV colour are kept and the stored alpha
     * replaces the top byte. For example, hue 0, saturation 1, value 1 with alpha 128 gives
     * 0x80FF0000.
     */
    private int getColor() {
        return Color.HSVToColor(hsv) & 0x00ffffff | (alpha << 24);
    }

    private float getColorHue() {
        return hsv[0];
    }

    private float getColorSat() {
        return hsv[1];
    }

    private float getColorVal() {
        return hsv[2];
    }

    private int getSettingAlpha() {
        return this.alpha;
    }

    private void setColorHue(float hue) {
        hsv[0] = hue;
    }

    private void setColorSat(float saturation) {
        hsv[1] = saturation;
    }

    private void setColorVal(float value) {
        hsv[2] = value;
    }

    private void setSettingAlpha(int alpha) {
        this.alpha = alpha;
    }

    /**
     * With the preview disabled, its parent is hidden in onFinishInflate and this does nothing.
     */
    private void setNewPreviewColor(int color) {
        if (previewEnabled) newColorView.setBackgroundColor(color);
    }

    /**
     * One-shot listener: the first global layout has measured sizes, so the cursors are placed
     * then and the listener removes itself so later layouts don't move them again.
     */
    public final void updateOnLayout(final View view) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                    @Override
                    public void onGlobalLayout() {
                        refreshCursors(ColorPickerFlatView.this);
                        view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }
                });
    }

    /**
     * Each handler returns true for down, move and up, so the view keeps receiving the rest of the
     * gesture. Any other action, such as cancel, returns false.
     */
    public final void setupTouchListeners() {
        // Hue slider
        hueImage.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                float hue;
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        // Hue falls linearly from 360 at the top to 0 at the bottom. On a 360 px
                        // strip, y = 90 gives 360 − 1 × 90 = 270.
                        float Y = event.getY();
                        // clamp range
                        if (Y < 0) Y = 0;
                        // A touch below the strip is held just above the bottom edge, giving a hue
                        // a hair above 0.
                        if (Y > getHueImage(ColorPickerFlatView.this).getMeasuredHeight()) {
                            Y = getHueImage(ColorPickerFlatView.this).getMeasuredHeight() - 0.001f;
                        }
                        hue = 360 - (360f / getHueImage(ColorPickerFlatView.this).getMeasuredHeight()) * Y;
                        // The top edge (y = 0) maps to 360, which is folded to 0 so hue stays
                        // below 360.
                        if (hue == 360) hue = 0;
                        applyHue(ColorPickerFlatView.this, hue);
                        // The plate is repainted for the new hue, while its saturation and value
                        // stay the same.
                        getColorPlate(ColorPickerFlatView.this).setHue(hue);
                        positionHueCursor(ColorPickerFlatView.this);
                        applyPreviewColor(ColorPickerFlatView.this, colorOf(ColorPickerFlatView.this));
                        if (getColorChangeListener(ColorPickerFlatView.this) != null) {
                            getColorChangeListener(ColorPickerFlatView.this)
                                    .onColorChanged(
                                            ColorPickerFlatView.this,
                                            colorOf(ColorPickerFlatView.this)
                                    );
                        }
                        // Update the alpha value background color as well
                        refreshOverlay(ColorPickerFlatView.this);
                        return true;
                }
                return false;
            }
        });
        // Alpha slider
        if (this.alphaEnabled)
            alphaImage.setOnTouchListener(new View.OnTouchListener() {
                public boolean onTouch(View v, MotionEvent event) {
                    int action = event.getAction();
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                        case MotionEvent.ACTION_MOVE:
                        case MotionEvent.ACTION_UP:
                            float y = event.getY();
                            // clamp range
                            if (y < 0) y = 0;
                            if (y > getAlphaImage(ColorPickerFlatView.this).getMeasuredHeight()) {
                                y = getAlphaImage(ColorPickerFlatView.this).getMeasuredHeight() - 0.001f;
                            }
                            // Alpha falls linearly from 255 at the top to 0 at the bottom. On a
                            // 200 px strip, y = 100 gives round(255 − 127.5) = 128.
                            int alpha =
                                    Math.round(
                                            255 - (255f / getAlphaImage(ColorPickerFlatView.this).getMeasuredHeight()) * y);
                            applyAlpha(ColorPickerFlatView.this, alpha);
                            positionAlphaCursor(ColorPickerFlatView.this);
                            // Joins the new alpha with the current RGB; at this point this equals
                            // what colorOf returns.
                            int color = (alpha << 24) | (colorOf(ColorPickerFlatView.this) & 0x00ffffff);
                            applyPreviewColor(ColorPickerFlatView.this, color);
                            if (getColorChangeListener(ColorPickerFlatView.this) != null) {
                                getColorChangeListener(ColorPickerFlatView.this)
                                        .onColorChanged(
                                                ColorPickerFlatView.this,
                                                colorOf(ColorPickerFlatView.this)
                                        );
                            }
                            return true;
                    }
                    return false;
                }
            });
        // The plate cursor
        colorPlate.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_MOVE:
                    case MotionEvent.ACTION_UP:
                        float x = event.getX();
                        float y = event.getY();
                        // x and y are clamped to the plate's exact edges, so saturation and value
                        // stay within 0–1.
                        if (x < 0) x = 0;
                        if (x > getColorPlate(ColorPickerFlatView.this).getMeasuredWidth()) {
                            x = getColorPlate(ColorPickerFlatView.this).getMeasuredWidth();
                        }
                        if (y < 0) y = 0;
                        if (y > getColorPlate(ColorPickerFlatView.this).getMeasuredHeight()) {
                            y = getColorPlate(ColorPickerFlatView.this).getMeasuredHeight();
                        }
                        // Saturation grows left to right and value falls top to bottom. On a 300 ×
                        // 300 plate, x = 150 and y = 75 give saturation 0.5 and value 1 − 0.25 =
                        // 0.75.
                        float sat = 1f / getColorPlate(ColorPickerFlatView.this).getMeasuredWidth() * x;
                        float val = 1 - 1f / getColorPlate(ColorPickerFlatView.this).getMeasuredHeight() * y;
                        applySaturation(ColorPickerFlatView.this, sat);
                        applyValue(ColorPickerFlatView.this, val);
                        positionPlateCursor(ColorPickerFlatView.this);
                        applyPreviewColor(ColorPickerFlatView.this, colorOf(ColorPickerFlatView.this));
                        if (getColorChangeListener(ColorPickerFlatView.this) != null) {
                            getColorChangeListener(ColorPickerFlatView.this)
                                    .onColorChanged(ColorPickerFlatView.this, colorOf(ColorPickerFlatView.this));
                        }
                        return true;
                }
                return false;
            }
        });
    }

    /**
     * This inverts the touch mapping. On a 200 px strip, alpha 128 gives Y = 200 − 100.4 ≈ 99.6.
     * The cursor is moved left by a third of its width and centred vertically on Y. The container
     * padding is subtracted from both margins. The cast needs ConstraintLayout.LayoutParams on the
     * cursor.
     */
    public final void positionAlphaCursorView() {
        float Y = alphaImage.getMeasuredHeight() - (getSettingAlpha() * alphaImage.getMeasuredHeight()) / 255f;
        int measuredW = alphaCursor.getMeasuredWidth();
        int measuredH = alphaCursor.getMeasuredHeight();
        LayoutParams params = (LayoutParams) alphaCursor.getLayoutParams();
        params.leftMargin = (int) (alphaImage.getLeft()
                - Math.floor(measuredW / 3)
                - container.getPaddingLeft());
        params.topMargin = (int) (alphaImage.getTop()
                + Y
                - Math.floor(measuredH / 2)
                - container.getPaddingTop());
        alphaCursor.setLayoutParams(params);
    }

    public final void positionHueCursorView() {
        // On a 360 px strip, hue 270 gives Y = 90. Hue 0 would give the bottom edge, but it is
        // reset to 0 to match the touch mapping, which puts hue 0 at the top.
        float Y = hueImage.getMeasuredHeight() - (getColorHue() * hueImage.getMeasuredHeight()) / 360;
        if (Y == hueImage.getMeasuredHeight()) Y = 0;
        int measuredW = hueCursor.getMeasuredWidth();
        int measuredH = hueCursor.getMeasuredHeight();
        LayoutParams params = (LayoutParams) hueCursor.getLayoutParams();
        params.leftMargin = (int) (hueImage.getLeft()
                - Math.floor(measuredW / 3)
                - container.getPaddingLeft());
        params.topMargin = (int) (hueImage.getTop()
                + Y
                - Math.floor(measuredH / 2)
                - container.getPaddingTop());
        hueCursor.setLayoutParams(params);
    }

    /**
     * Centres the cursor on the point for the current saturation and value. On a 300 × 300 plate,
     * saturation 0.5 and value 0.75 give X = 150 and Y = 75, and each margin then subtracts half
     * the cursor size and the container padding.
     */
    public final void positionPlateCursorView() {
        float cursor_width = plateCursor.getMeasuredWidth();
        float cursor_heigth = plateCursor.getMeasuredHeight();
        float X = getColorSat() * colorPlate.getMeasuredWidth();
        float Y = (1 - getColorVal()) * colorPlate.getMeasuredHeight();
        LayoutParams params = (LayoutParams) plateCursor.getLayoutParams();
        params.leftMargin = (int) (colorPlate.getLeft()
                + X
                - Math.floor(cursor_width / 2)
                - container.getPaddingLeft());
        params.topMargin = (int) (colorPlate.getTop()
                + Y
                - Math.floor(cursor_heigth / 2)
                - container.getPaddingTop());
        plateCursor.setLayoutParams(params);
    }

    /**
     * The alpha cursor and overlay are updated only when the alpha strip is enabled, since they
     * are hidden otherwise.
     */
    public final void updateAllCursors() {
        positionHueCursorView();
        positionPlateCursorView();
        if (alphaEnabled) {
            positionAlphaCursorView();
            updateOverlay();
        }
    }

    /**
     * Draws a top-to-bottom gradient over the alpha strip, from the opaque current HSV colour to
     * transparent. It matches the alpha mapping, where the top is 255 and the bottom is 0.
     */
    public final void updateOverlay() {
        GradientDrawable gradientDrawable =
                new GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        new int[]{Color.HSVToColor(hsv), Color.TRANSPARENT});
        overlayView.setBackgroundDrawable(gradientDrawable);
    }

    /**
     * Looks up the child views from the layout inflated in init. It hides the alpha parts and
     * preview as configured, and paints the plate with hsv[0], which stays 0 until setInitColor
     * runs. It then attaches the touch handlers and defers cursor placement to the first layout.
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        hueImage = findViewById(R.id.img_hue);
        colorPlate = findViewById(R.id.color_plate);
        hueCursor = findViewById(R.id.hue_cursor);
        oldColorView = findViewById(R.id.view_old_color);
        newColorView = findViewById(R.id.view_new_color);
        plateCursor = findViewById(R.id.plate_cursor);
        container = findViewById(R.id.container);
        overlayView = findViewById(R.id.view_overlay);
        alphaCursor = findViewById(R.id.alpha_Cursor);
        alphaImage = findViewById(R.id.img_alpha_bottom);

        alphaImage.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);
        overlayView.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);
        alphaCursor.setVisibility(alphaEnabled ? View.VISIBLE : View.GONE);

        if (!previewEnabled) findViewById(R.id.l_pre).setVisibility(View.GONE);

        colorPlate.setHue(getColorHue());

        setupTouchListeners();
        updateOnLayout(ColorPickerFlatView.this);
    }

    /**
     * Uses the views found in onFinishInflate, so it must be called after inflation. With alpha
     * disabled, the colour is forced opaque: 0x80336699 becomes 0xFF336699, with alpha 255.
     */
    public void setInitColor(int color) {
        if (!alphaEnabled) {
            color |= 0xff000000;
        }
        Color.colorToHSV(color, hsv);
        this.alpha = Color.alpha(color);

        // The old-colour swatch shows the starting colour; the touch handlers never change it.
        oldColorView.setBackgroundColor(color);
        setNewPreviewColor(color);
        colorPlate.setHue(getColorHue());
        updateAllCursors();
    }

    /**
     * May be null; every handler checks for null before notifying.
     */
    public void setOnColorChangeListener(ColorPickerListener colorChangeListener) {
        this.colorChangeListener = colorChangeListener;
    }
}
