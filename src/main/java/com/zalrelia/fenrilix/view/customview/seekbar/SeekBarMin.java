/*
 * Keeps an offset in min while the underlying bar still runs from zero; getMax and getProgress add
 * the offset back and setMax takes it off.
 */
package com.zalrelia.fenrilix.view.customview.seekbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * Processing seekbar min value not 0 .
 * 1. Get max: original max + min
 * 2. Get progress: original progress + min
 * 3. Set max: set (max - min) to native SeekBar
 */
public class SeekBarMin extends AppCompatSeekBar {
    public int min = 0;

    public SeekBarMin(Context context) {
        super(context);
    }

    public SeekBarMin(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SeekBarMin(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getMax() {
        return super.getMax() + min;
    }

    @Override
    public int getMin(){
        return min;
    }

    @Override
    public synchronized int getProgress() {
        return super.getProgress() + min;
    }

    @Override
    public synchronized void setMax(int max) {
        // Uses the current min, so setMin must come first: min 10 then setMax(100) stores 90 and
        // getMax returns 100, whereas setMax(100) before setMin(10) stores 100 and getMax then
        // reports 110.
        super.setMax(max - min);
    }

    @Override
    public synchronized void setMin(int min) {
        // Stores the offset only; the underlying bar's max is not adjusted.
        this.min=min;
    }
}
