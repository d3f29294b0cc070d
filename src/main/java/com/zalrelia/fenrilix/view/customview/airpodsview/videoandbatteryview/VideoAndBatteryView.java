package com.zalrelia.fenrilix.view.customview.airpodsview.videoandbatteryview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A part of the main screen's headset card that shows with the battery picture and hides while
 * the product clip plays.
 */
public class VideoAndBatteryView extends FrameLayout {

    public VideoAndBatteryView(Context context) {
        super(context);
    }

    public VideoAndBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }
}
