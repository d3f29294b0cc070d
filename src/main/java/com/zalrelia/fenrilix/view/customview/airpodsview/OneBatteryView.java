/*
 * Draws one image centered in the view with a single battery gauge under it, fed by the right-pod
 * values of the last HeadsetStatus. updateBattery loads the image, onSizeChanged places the image
 * and the gauge, and onDraw paints image then gauge; each part is skipped until its inputs exist,
 * so those calls may come in any order. setCurrentData stores the status and asks for a redraw
 * through postInvalidate, which may be called off the UI thread.
 */
package com.zalrelia.fenrilix.view.customview.airpodsview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import app.edit.EditParams;

import app.headset.state.HeadsetStatus;

import app.headset.visual.Point2;

import app.util.DisplayUtils;

import app.view.BatteryView;

public class OneBatteryView extends AbstractBatteryView {

    public BatteryView batteryPainter;
    public Bitmap icon;

    public Context context;
    public Point2 position;
    public Rect dstRect, srcRect;
    public HeadsetStatus batteryData;

    /**
     * Side of the gauge's square, 50 dp in pixels, also used to center the gauge under the image.
     */
    public int iconSize;

    public OneBatteryView(Context context) {
        super(context);
        init(context);
    }

    public OneBatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OneBatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public OneBatteryView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void updateBattery(EditParams params, boolean configChanged) {
        // The drawable id comes from params.getMinHeight(); the resource must be a BitmapDrawable
        // for this cast, and configChanged is ignored, so each call reloads the image.
        icon = ((BitmapDrawable)context.getResources().getDrawable(params.getMinHeight())).getBitmap();
        srcRect = new Rect(0,0,icon.getWidth(),icon.getHeight());
    }

    public final void drawBattery(Canvas canvas, BatteryView painter, Point2 position, int battery, boolean inCase, boolean isUnset, int alpha){
        // Skips when onSizeChanged has not run yet, when position.x is -1, or when the battery
        // value is unset.
        if(painter == null || position == null || position.x==-1 || isUnset) return;
        painter.setOffset(position);
        painter.setAlpha(alpha);
        painter.drawBattery(canvas,battery,inCase);
    }

    public final void drawIcon(Canvas canvas){
        if(icon==null || dstRect == null) return;
        Paint paint = new Paint();
        canvas.drawBitmap(icon, srcRect, dstRect,paint);
    }

    public final BatteryView createPainter(int squareSize){
        final BatteryView painter = new BatteryView(context);
        painter.setSquareSize(squareSize);
        return painter;
    }


    public final void init(Context context){
        this.context = context;
        iconSize = DisplayUtils.dpToPx(context,50.0F);
        batteryPainter = createPainter(iconSize);
    }

    @Override
    public HeadsetStatus getCurrentData() {
        return this.batteryData;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawIcon(canvas);
        // Only the right pod's battery is shown; its charging flag goes into the inCase argument.
        if(this.batteryData != null){
            drawBattery(canvas,batteryPainter
                    ,position
                    ,this.batteryData.getRightBattery()
                    ,this.batteryData.isRightCharging()
                    ,this.batteryData.getRightBattery()==HeadsetStatus.UNSET_VALUE
                    ,255);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // left and right hold the top and bottom of the image square here. For w=300, h=100:
        // left=20, right=80, rotateOffset=30, so dstRect is (120,20,180,80) and the gauge starts
        // at x=150-iconSize/2, y=80.
        int left = h/5;
        int right = h - left;

        int rotateOffset = (right - left)/2;
        int horizontalCenter = w/2;

        dstRect = new Rect(horizontalCenter - rotateOffset, left, horizontalCenter + rotateOffset, right);
        position = new Point2(horizontalCenter - iconSize/2,right);
    }

    @Override
    public void setCurrentData(HeadsetStatus status) {
        this.batteryData = status;
        this.postInvalidate();
    }
}
