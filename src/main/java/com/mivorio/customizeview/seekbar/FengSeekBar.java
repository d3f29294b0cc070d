/*
 * A compound control pairs minus and plus buttons with a SeekBar and a value label, and maps a
 * user range min..max onto the SeekBar's zero-based progress 0..max-min. Every constructor runs
 * init, which inflates the layout, wires the listeners and, when XML attributes are given, reads
 * the label text, range and tint. Values set from code or the buttons go through applyValue. When
 * the progress actually changes, the SeekBar callback reformats the label and reports the value to
 * the ValueListener. Both of those steps are skipped until bind supplies a listener.
 */
package com.mivorio.customizeview.seekbar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import customizeview.R;

import listener.ValueListener;

public class FengSeekBar extends ConstraintLayout {

    public final String TAG = FengSeekBar.class.getSimpleName();

    public int min = 0;
    /**
     * Without XML attributes the range stays 0..5. When attributes are present, init's defaults
     * give 0..100 instead.
     */
    public int max = 5;
    public SeekBar seekBar;
    public TextView valueText;
    public ValueListener listener;

    public FengSeekBar(@NonNull Context context) {
        super(context);
        init(null);
    }

    public FengSeekBar(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public FengSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    public FengSeekBar(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    private void onDecreaseClick(View v) {
        // Progress 0 stands for the value min, so there is nothing lower to step to.
        if (seekBar.getProgress() <= 0) {
            Log.d(TAG, "已到最小值");
            return;
        }
        // Progress plus min is the shown value. For example, with min 10 and progress 3 the value
        // 13 becomes 12, which is progress 2.
        applyValue(seekBar.getProgress() + min - 1);
    }

    private void onIncreaseClick(View v) {
        // Progress max-min corresponds to the value max.
        if (seekBar.getProgress() >= (max - min)) {
            Log.d(TAG, "已到最大值");
            return;
        }
        applyValue(seekBar.getProgress() + min + 1);

    }

    public final void init(AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(getContext());
        View inflate = inflater.inflate(R.layout.feng_seek_bar, this, true);
        ImageView ivMinus = inflate.findViewById(R.id.iv_minus);
        ImageView ivPlus = inflate.findViewById(R.id.iv_plus);
        seekBar = inflate.findViewById(R.id.seek_bar);
        valueText = inflate.findViewById(R.id.tv_value);

        ivMinus.setOnClickListener(this::onDecreaseClick);

        ivPlus.setOnClickListener(this::onIncreaseClick);


        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is offset back by min before formatting, so with min 10, progress 0
                // shows as 10.
                FengSeekBar.this.updateValueText(progress + min);
                FengSeekBar.this.dispatchChange();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        // Without attributes, init neither sets the SeekBar's max nor applies a tint.
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.FengSeekBar);

        String text = typedArray.getString(R.styleable.FengSeekBar_text);
        min = typedArray.getInteger(R.styleable.FengSeekBar_min, 0);
        max = typedArray.getInteger(R.styleable.FengSeekBar_max, 100);
        int tint = typedArray.getColor(R.styleable.FengSeekBar_color, 0xFFFFBDB9);

        typedArray.recycle();

        // This is the same view as valueText, so the XML text shows until a listener formats a
        // value.
        TextView label = inflate.findViewById(R.id.tv_value);
        label.setText(text);

        // With min 1 and max 10, the SeekBar spans progress 0..9.
        seekBar.setMax(max - min);

        tintSeekBar(seekBar, tint);
    }

    public void bind(ValueListener listener, int initVal) {
        this.listener = listener;
        setVal(initVal);
    }

    private void updateValueText(int val) {
        if (listener == null) {
            return;
        }
        valueText.setText(listener.format(val));
    }

    public final void applyValue(int val) {
        updateValueText(val);
        // SeekBar.setProgress clamps to 0..getMax().
        seekBar.setProgress(val - min);
    }

    public final void dispatchChange() {
        if (listener == null) {
            return;
        }
        // Progress is converted back into the min..max range.
        listener.onChange(seekBar.getProgress() + min);
    }

    public void tintSeekBar(SeekBar seekBar, int color) {
        // This assumes the progress drawable is a LayerDrawable with at least three layers. SRC
        // replaces layer 2's pixels with the colour, while SRC_ATOP tints only the thumb's opaque
        // pixels.
        LayerDrawable layerDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        Drawable thumb = layerDrawable.getDrawable(2);
        thumb.setColorFilter(color, PorterDuff.Mode.SRC);

        seekBar.getThumb().setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
        seekBar.invalidate();
    }

    /**
     * The current progress is not rebased, so changing min shifts the value that the same thumb
     * position stands for.
     */
    public void setMax(int max) {
        this.max = max;
        seekBar.setMax(max - min);
    }

    public void setMin(int min) {
        this.min = min;
        seekBar.setMax(max - min);
    }

    public void setVal(int val) {
        // Only values below min are rejected. Larger values go through and the SeekBar clamps
        // their progress.
        if (val < min) {
            Log.d(TAG, "pVal < min");
            return;
        }
        applyValue(val);
    }

}
