/*
 * Draws the left pod, right pod and case with battery gauges, plus optional ear lights and in-ear
 * icons, at slots from the shared LayoutCalculator. It holds two BatteryState snapshots: onDraw
 * paints targetState with the fadeTarget alphas, then currentState with the fadeState alphas over
 * it. Nothing exists until the first updateBattery runs init, so the other entry points need that
 * call first. When setCurrentData gets data whose layout differs from targetState's, a
 * ColorBlendThread blends between them, sending alpha pairs through onChanged and asking, through
 * onReset, for the current data to be copied into the target.
 */
package com.zalrelia.fenrilix.view.customview.airpodsview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.airpodsview.component.PodItem;

import androidx.annotation.Nullable;

import app.edit.EditListener;
import app.edit.EditParams;

import app.headset.state.HeadsetStatus;

import app.headset.visual.AlphaState;
import app.headset.visual.ColorBlendThread;
import app.headset.visual.LayoutCalculator;
import app.headset.visual.Point2;
import app.headset.visual.PodLayout;

import app.util.DisplayUtils;

import app.view.BatteryView;
import app.view.EarPositionView;

public class ThreeBatteryView extends AbstractBatteryView {

    public final String TAG = ThreeBatteryView.class.getSimpleName();

    public Context context;
    public EditParams batteryData;
    /**
     * volatile makes a swap of either reference, as init does, visible across threads.
     */
    public volatile BatteryState targetState;
    public volatile BatteryState currentState;

    /**
     * fadeState alphas apply to currentState and fadeTarget to targetState; init starts them at
     * 255 and 0, so only the current snapshot shows.
     */
    public AlphaState fadeState,fadeTarget;
    public ColorBlendThread animationController;

    public LayoutCalculator layout = LayoutCalculator.getInstance();
    /**
     * Written by each BatteryState constructor and read by the painters and updateLayout.
     */
    public int podSize, caseSize, gap;

    public boolean initialized = false;

    /**
     * One snapshot: data, pod and icon images, gauge and light painters, and the slot layout. Its
     * constructor reads the outer batteryData and context, so it can only run after updateBattery
     * has stored params and init has set context.
     */
    public class BatteryState {
        public PodItem leftPod,rightPod,casePod;

        public BatteryView leftPainter,rightPainter,casePainter;
        public EarPositionView leftLight,rightLight;

        public PodItem leftIcon,rightIcon;

        public PodLayout indicator;
        public volatile HeadsetStatus batteryData;


        public BatteryState(){
            this.batteryData = new HeadsetStatus();
            this.leftPod = null;
            this.rightPod =null;
            this.casePod =null;

            this.leftPainter =null;
            this.rightPainter =null;
            this.casePainter =null;

            this.leftLight =null;
            this.rightLight =null;

            this.leftIcon =null;
            this.rightIcon = null;

            this.indicator =null;


            podSize = DisplayUtils.dpToPx(context,50.0F);
            gap = DisplayUtils.dpToPx(context,8.0F);


            // Each createPodItem call takes a drawable id first, as the icon calls below show;
            // here the ids and the second value come from the params' getters as named.
            this.leftPod = createPodItem(ThreeBatteryView.this.batteryData.getMaxWidth(),ThreeBatteryView.this.batteryData.getQuality(),true,false);
            this.rightPod = createPodItem(ThreeBatteryView.this.batteryData.getMinHeight(),ThreeBatteryView.this.batteryData.getQuality(),true,false);
            this.casePod = createPodItem(ThreeBatteryView.this.batteryData.getMaxHeight(),ThreeBatteryView.this.batteryData.getScale(),true,false);

            this.leftPainter = createPainter(podSize);
            this.rightPainter = createPainter(podSize);
            this.casePainter = createPainter(podSize);

            this.leftLight = createLightPainter(true,gap);
            this.rightLight = createLightPainter(false,gap);

            int iconMin = ThreeBatteryView.this.batteryData.getMinWidth();
            // caseSize is the pixel form of this value, while the icons get the raw dp number.
            caseSize = DisplayUtils.dpToPx(context,iconMin);
            this.leftIcon = createPodItem(R.drawable.ear_left,iconMin,false,false);
            // Both in-ear icons use the same left-ear image; the last argument mirrors the right
            // one.
            this.rightIcon = createPodItem(R.drawable.ear_left,iconMin,false,true);
        }

    }


    public ThreeBatteryView(Context c) {
        super(c);
    }

    public ThreeBatteryView(Context c, @Nullable AttributeSet attrs) {
        super(c, attrs);
    }

    public ThreeBatteryView(Context c, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(c, attrs, defStyleAttr);
    }

    public ThreeBatteryView(Context c, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(c, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * Builds a fresh controller with its listener each time, since setCurrentData starts a new one
     * for each blend.
     */
    private ColorBlendThread getAnimationController(){

        return new ColorBlendThread(new EditListener() {
            // 将获取到的当前的状态赋值到目标对象里
            // 完成对状态的初始化
            @Override
            public void onReset() {
                // The target takes a clone of the current data, and its slots are recomputed from
                // that clone so both agree.
                targetState.batteryData = (HeadsetStatus)currentState.batteryData.clone();
                targetState.indicator = ThreeBatteryView.this.layout.getLayoutForState(targetState.batteryData);
            }

            @Override
            public void onChanged(AlphaState src, AlphaState dst) {
                // Stores the alpha pair the next onDraw will use, then redraws from whatever
                // thread calls this.
                fadeState = src;
                fadeTarget = dst;
                ThreeBatteryView.this.postInvalidate();
            }
        });
    }





    @Override
    public void updateBattery(EditParams params, boolean configChanged) {

        // drawState and drawIndicator read isAutoRotate and isKeepRatio from these params on each
        // draw, so a flag change shows on the next redraw without a rebuild.
        this.batteryData = params;

        // The first call always builds the states. Later calls rebuild only when configChanged is
        // true, otherwise they just keep the new params.
        if(initialized && !configChanged) return;
        initialized = true;

        init();
    }

    @Override
    public HeadsetStatus getCurrentData() {
        return this.currentState.batteryData;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Both layouts stay null until updateLayout runs with a nonzero size, and nothing is drawn
        // before then.
        if(this.currentState.indicator ==null) return;
        if(this.targetState.indicator ==null) return;

        // Target first so the current snapshot is painted on top of it.
        drawState(canvas,this.targetState,this.fadeTarget,true);
        drawState(canvas,this.currentState,this.fadeState,false);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        updateLayout();
    }

    public final void drawState(Canvas canvas, BatteryState src, AlphaState alpha, boolean isTargetState){
        boolean showLeft, showRight,unsetLeft,unsetRight;
        int batteryLeft, batteryRight;

        unsetLeft = src.batteryData.getLeftBattery()==HeadsetStatus.UNSET_VALUE;
        unsetRight = src.batteryData.getRightBattery()==HeadsetStatus.UNSET_VALUE;

        // In the target pass a pod with an unset battery is hidden; in the current pass it is
        // still drawn at its fade alpha.
        showLeft = alpha.leftAlpha>0 && !(unsetLeft && isTargetState);
        if(showLeft){
            // only the other pod has a battery value: show this one dimmed
            if(!unsetRight && unsetLeft){
                drawPod(canvas, src.leftPod, src.indicator.getLeftEar(), 100);
            }else{
                drawPod(canvas, src.leftPod, src.indicator.getLeftEar(), alpha.leftAlpha);
            }
            batteryLeft = src.batteryData.getLeftBattery();
            // The gauge is skipped when unset; for example, left unset and right at 80 gives a
            // left image at alpha 100, no left gauge, and a left light with its warning on.
            drawBatteryPart(canvas, src.leftPainter, src.indicator.getLeftEarSeparated(), batteryLeft, src.batteryData.isLeftCharging(), unsetLeft, alpha.leftAlpha);
            // The left light sits at the getOfflineLayout() slot; the right light below uses
            // getLeftCase().
            drawIndicator(canvas, src.leftLight, src.indicator.getOfflineLayout(), unsetLeft, alpha.leftAlpha);

            // Extra icons appear only when isAutoRotate is on, for a pod with a set battery and
            // its in-ear flag on.
            if(batteryData.isAutoRotate()){
                if(src.batteryData.isLeftInEar() && !unsetLeft){
                    // The left in-ear icon goes to the getRightCase() slot and the right one below
                    // to getSepLayout().
                    drawPod(canvas, src.leftIcon, src.indicator.getRightCase(), alpha.leftAlpha);
                }
            }
        }

        showRight = alpha.rightAlpha>0 && !(isTargetState && unsetRight);
        if(showRight) {
            if(!unsetLeft && unsetRight){
                drawPod(canvas, src.rightPod, src.indicator.getRightEar(), 100);
            }else{
                drawPod(canvas, src.rightPod, src.indicator.getRightEar(), alpha.rightAlpha);
            }
            batteryRight = src.batteryData.getRightBattery();
            drawBatteryPart(canvas, src.rightPainter, src.indicator.getRightEarSeparated(), batteryRight,src.batteryData.isRightCharging(), unsetRight, alpha.rightAlpha);
            drawIndicator(canvas, src.rightLight, src.indicator.getLeftCase(), unsetRight, alpha.rightAlpha);

            if(batteryData.isAutoRotate()){
                if(src.batteryData.isRightInEar() && !unsetRight ){
                    drawPod(canvas, src.rightIcon, src.indicator.getSepLayout(), alpha.rightAlpha);
                }
            }
        }

        if(alpha.caseAlpha>0) {
            boolean caseUnset = src.batteryData.getCaseBattery() == HeadsetStatus.UNSET_VALUE;
            // An unset case is skipped in the target pass; in the current pass its image is still
            // drawn and only the gauge is dropped.
            if (!caseUnset || !isTargetState) {
                drawPod(canvas, src.casePod, src.indicator.getCaseBox(), alpha.caseAlpha);
                drawBatteryPart(canvas, src.casePainter, src.indicator.getComLayout(), src.batteryData.getCaseBattery(), src.batteryData.isCaseCharging(), caseUnset, alpha.caseAlpha);
            }
        }
    }

    /**
     * inEar carries the charging flag from drawState and is passed on to BatteryView.drawBattery
     * unchanged.
     */
    public final void drawBatteryPart
            (Canvas canvas, BatteryView painter, Point2 position, int battery, boolean inEar, boolean isUnset, int alpha){
        // -1 in position.x marks a slot with no place in the current layout.
        if(position.x==-1 || isUnset) return;
        painter.setOffset(position);
        painter.setAlpha(alpha);
        painter.drawBattery(canvas,battery,inEar);
    }

    public final void drawIndicator
            (Canvas canvas, EarPositionView painter, Point2 position, boolean unset, int alpha){

        // Lights are drawn only while the params' isKeepRatio is on.
        if(!batteryData.isKeepRatio()){
            return;
        }
        if(position.x==-1){
            return;
        }

        painter.setShowWarning(unset);
        painter.setCenter(position);
        painter.setAlpha(alpha);
        painter.draw(canvas);
    }


    @Override
    public void setCurrentData(HeadsetStatus status) {

        // Data arriving mid-blend is dropped, not queued; animationController exists only after
        // init, so updateBattery must have run.
        if(animationController.running) return;
        if(status==null) return;

        currentState.batteryData = (HeadsetStatus)status.clone();
        currentState.indicator = layout.getLayoutForState(currentState.batteryData);

        // With no layout yet the data is kept but no redraw is asked for; updateLayout later fills
        // in the layouts.
        if(currentState.indicator ==null || targetState.indicator ==null) return;

        if(!currentState.indicator.matchesLayout(targetState.indicator) && !animationController.running) {
            // Only a pod whose ear slot moved horizontally restarts from alpha 0: if the left x
            // matches and the right x differs, just rightAlpha is reset before the blend.
            if(currentState.indicator.getLeftEar().x!= targetState.indicator.getLeftEar().x){
                fadeState.leftAlpha = 0;
            }
            if(currentState.indicator.getRightEar().x!= targetState.indicator.getRightEar().x){
                fadeState.rightAlpha = 0;
            }

            animationController = getAnimationController();
            animationController.startBlend(currentState.indicator, targetState.indicator);
        }else{
            postInvalidate();
        }

    }

    public final void init(){
        this.context = getContext();
        // context must be set first because each BatteryState constructor uses it.
        this.currentState = new BatteryState();
        this.targetState = new BatteryState();
        animationController = getAnimationController();

        fadeState = new AlphaState();
        fadeState.caseAlpha = 255;
        fadeState.leftAlpha = 255;
        fadeState.rightAlpha = 255;
        fadeTarget = new AlphaState();
        fadeTarget.caseAlpha = 0;
        fadeTarget.leftAlpha = 0;
        fadeTarget.rightAlpha = 0;

        // Runs last since it needs both states; with a zero size it waits for onSizeChanged.
        updateLayout();
    }

    public final void updateLayout(){
        if(getWidth() <=0 || getHeight() <=0) return;

        // Only currentState's left pod and case images are passed, and the resulting slots serve
        // both snapshots.
        layout.layoutPods(getContext(), getWidth(), getHeight(),
                            currentState.leftPod, currentState.casePod,podSize, caseSize, 7f/24);

        currentState.indicator = layout.getLayoutForState(currentState.batteryData);
        targetState.indicator = layout.getLayoutForState(targetState.batteryData);
    }

    public final BatteryView createPainter(int squareSize){
        final BatteryView painter = new BatteryView(context);
        painter.setSquareSize(squareSize);
        return painter;
    }

    public final PodItem createPodItem(int x, int y, boolean zoomIn, boolean mirror){
        return new PodItem(context,x,y,zoomIn, mirror);
    }

    public final EarPositionView createLightPainter(boolean isLeft, int padding) {
        return new EarPositionView(context,isLeft,padding);
    }


    public final void drawPod(Canvas canvas, PodItem pod, Point2 position, int alpha){

        // -1 in position.x means this part has no slot, so it is skipped.
        if(position.x == -1) return;
        // A new Paint per call keeps one part's alpha from affecting the next.
        final Paint paint = new Paint();
        paint.setAlpha(alpha);

        // The position is set before the dst rect is read for drawing.
        pod.setPosition(position.x, position.y);

        canvas.drawBitmap(pod.getBitmap(), pod.getSrcRect(), pod.getDstRect(), paint);
    }

}
