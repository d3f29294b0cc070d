/*
 * Computes pixel positions for two earbuds and a charging case in each connection state, and picks
 * the set that fits a HeadsetStatus. layoutPods must run first: it puts row heights into
 * LayoutMetrics and x positions into SlotBounds subclasses, and buildLayout combines them into
 * nine PodLayout fields on the shared singleton. getLayoutForState classifies a status through
 * determineState and returns the matching stored layout, or null before layoutPods has run.
 */
package app.headset.visual;

import android.content.Context;
import android.util.Log;

import app.headset.state.HeadsetStatus;
import app.util.DisplayUtils;
import com.zalrelia.fenrilix.view.customview.airpodsview.component.PodItem;

public class LayoutCalculator {
    public final String tag= LayoutCalculator.class.getSimpleName();

    /**
     * Created on the first getInstance call and shared, so every caller sees the layouts stored by
     * the most recent layoutPods call.
     */
    public static LayoutCalculator instance;
    public static final int UNSET_POSITION = -1;
    /**
     * Fraction of the parent width at which layouts with a case are anchored; layoutPods
     * overwrites it with its ratio argument.
     */
    public float ratio=0.25f;

    public static LayoutCalculator getInstance() {
        if (instance == null) {
            synchronized (LayoutCalculator.class) {
                if (instance == null) {
                    instance = new LayoutCalculator();
                }
            }
        }
        return instance;
    }

    /**
     * Y coordinates in pixels, all set in layoutPods from the item height and the pod bounds;
     * buildLayout pairs each one with an x taken from SlotBounds.
     */
    public class LayoutMetrics {
        public int leftEarTop;      // 左耳机上到父容器上的距离
        public int rightEarTop;     // 右耳机上到父容器上的距离
        public int caseTop;         // 盒子上到父容器上的距离
        public int leftEarBottom;
        public int leftEarGapTop;
    }

    /**
     * Holds x values only: buildLayout reads all eight fields as the x of a Point2, whatever their
     * names. A field that a slot does not set stays UNSET_POSITION (-1).
     */
    public class SlotBounds {
        public int left = UNSET_POSITION;
        public int top = UNSET_POSITION;
        public int centerX = UNSET_POSITION;
        public int centerY = UNSET_POSITION;
        public int right = UNSET_POSITION;
        public int bottom = UNSET_POSITION;
        public int innerGap = UNSET_POSITION;
        public int outerGap = UNSET_POSITION;
    }

    /**
     * Spacing constants in dp; the four spacing getters convert them through DisplayUtils.dpToPx
     * on every call, so the Context decides the pixel size.
     */
    private static final float EAR_CASE_GAP_SMALL_DP = 5.0f;
    private static final float EAR_CASE_GAP_MEDIUM_DP = 6.0f;
    private static final float EAR_CASE_GAP_LARGE_DP = 12.0f;
    private static final float EAR_GAP_HUGE_DP = 44.0f;

    public PodLayout twoEarComAndCaseLayout;
    public PodLayout twoEarSepAndCaseLayout;
    public PodLayout allOfflineLayout;
    public PodLayout twoEarComLayout;
    public PodLayout twoEarSepLayout;
    public PodLayout leftEarAndCaseLayout;
    public PodLayout rightEarAndCaseLayout;
    public PodLayout leftEarLayout;
    public PodLayout rightEarLayout;


    // 左右耳机和充电盒的布局位置
    public class ComLayoutSlot extends SlotBounds {
        /**
         * Example with screenWidth 250, itemWidth 100, caseW 120 and gapW 20, and spacings of 18
         * px medium and 15 px small: left 132, top 268, centerX 190, innerGap 97 and outerGap 383,
         * while right and bottom stay -1.
         */
        public ComLayoutSlot(Context context, int screenWidth,int itemWidth,int caseW, int gapW) {
            int spacing = getMediumSpacing(context);
            this.left = remainingAfter(screenWidth,itemWidth,spacing);
            this.top = addOffset(screenWidth,spacing);
            this.centerX = screenWidth - caseW/2;
            this.centerY = UNSET_POSITION;

            // The static helpers take the calculator as a parameter, so the outer instance is
            // passed explicitly.
            this.innerGap = remainingSpaceFor(LayoutCalculator.this,context,gapW,this.left);
            this.outerGap = endPositionFor(LayoutCalculator.this,context,this.top,itemWidth);
        }
    }

    public class SepLayoutSlot extends SlotBounds {
        /**
         * Uses the same left and top rule as ComLayoutSlot but with the large spacing. centerX and
         * centerY are set only when isConnectTwoEar is true and otherwise stay -1, which is how
         * allOfflineLayout gets unset separated-ear values.
         */
        public SepLayoutSlot(Context context, int screenWidth,int itemWidth,int caseW,boolean isConnectTwoEar, int gapW) {
            int spacing = getLargeSpacing(context);
            this.left = remainingAfter(screenWidth,itemWidth,spacing);
            this.top = addOffset(screenWidth,spacing);

            if(isConnectTwoEar){
                // Centres a caseW-wide item inside the itemWidth slot: left 114, itemWidth 100 and
                // caseW 60 give centerX 114 + 20 = 134.
                this.centerX = this.left +(itemWidth - caseW)/2;
                this.centerY = this.top +(itemWidth - caseW)/2;
            }

            int spacing2= getHugeSpacing(context);
            // right and bottom lie one huge spacing before and after screenWidth: with 250 and 132
            // px they are 118 and 382.
            this.right = screenWidth - spacing2;
            this.bottom = screenWidth + spacing2;

            this.innerGap = remainingSpaceFor(LayoutCalculator.this,context,gapW,this.left);
            this.outerGap = endPositionFor(LayoutCalculator.this,context,this.top,itemWidth);
        }
    }

    // 单只耳机和充电盒的位置布局
    public class CaseLayoutSlot extends SlotBounds {
        /**
         * Fills one side only. leftAligned sets left, centerX, right and innerGap; otherwise it
         * sets top, centerY, bottom and outerGap, and the rest stay -1. Both sides start from
         * anchorX minus half the item width, so anchorX 250 and itemWidth 100 give 200; the centre
         * value uses half the case width instead.
         */
        public CaseLayoutSlot(Context context, int anchorX, int itemWidth, int caseWidth, boolean leftAligned, int gapWidth) {
            int leftOffset = anchorX - (itemWidth/2);
            int caseCenterX = anchorX - (caseWidth/2);
            if (leftAligned) {
                this.left = leftOffset;
                this.centerX = caseCenterX;
                // right is left + itemWidth + large − huge spacing: with 36 px and 132 px that is
                // 200 + 100 − 96 = 204.
                this.right = leftOffset + computeInnerOffset(context,itemWidth);

                this.innerGap = remainingSpaceFor(LayoutCalculator.this,context,gapWidth,leftOffset);
            } else {
                this.top = leftOffset;
                this.centerY = caseCenterX;
                // bottom is top + huge − large spacing, e.g. 200 + 96 = 296.
                this.bottom = leftOffset + computeSpacingDelta(context);

                this.outerGap = endPositionFor(LayoutCalculator.this,context,this.top,itemWidth);
            }
        }
    }

    /**
     * Static bridges that let the slot constructors reach the final computation methods through an
     * explicit calculator instance.
     */
    public static int remainingSpaceFor(LayoutCalculator instance, Context context, int gapWidth, int leftOffset) {
        return instance.computeRemainingSpace(context, gapWidth, leftOffset);
    }

    public static int endPositionFor(LayoutCalculator instance,Context context,int top,int itemWidth) {
        return instance.computeEndPosition(context, top,itemWidth);
    }


    /**
     * 根据父容器宽度，和子容器宽度，计算出剩余宽度
     */
    public int remainingAfter(int parentWidth, int childWidth, int spacingDp) {
        // spacingDp arrives from the spacing getters already in pixels. The result goes negative
        // when child width plus spacing exceeds the parent width.
        return parentWidth - childWidth - spacingDp;
    }

    /**
     * 根据父容器的宽度和偏移量
     */
    public int addOffset(int parentWidth, int spacingDp) {
        return parentWidth + spacingDp;
    }

    /**
     * The x for a gapWidth-wide item that ends one small spacing before leftOffset: 132 − 20 − 15
     * = 97.
     */
    public final int computeRemainingSpace(Context context,int gapWidth,int leftOffset ){
        return leftOffset-gapWidth-getSmallSpacing(context);
    }
    /**
     * The x just past an item that starts at top, plus one small spacing: 268 + 100 + 15 = 383.
     */
    public final int computeEndPosition(Context context,int top,int itemWidth){
        return top+itemWidth+getSmallSpacing(context);
    }
    public int computeInnerOffset(Context context,int itemWidth){
        return itemWidth +getLargeSpacing(context)-getHugeSpacing(context);
    }
    public int computeSpacingDelta(Context context){
        return -getLargeSpacing(context)+getHugeSpacing(context);
    }
    public int getSmallSpacing(Context context){
        return DisplayUtils.dpToPx(context,EAR_CASE_GAP_SMALL_DP);
    }
    public int getMediumSpacing(Context context){
        return DisplayUtils.dpToPx(context,EAR_CASE_GAP_MEDIUM_DP);
    }

    public int getLargeSpacing(Context context){
        return DisplayUtils.dpToPx(context,EAR_CASE_GAP_LARGE_DP);
    }
    public int getHugeSpacing(Context context){
        return DisplayUtils.dpToPx(context,EAR_GAP_HUGE_DP);
    }

    /**
     * Returns one of the nine stored layouts. Undefine and any value not listed fall back to
     * allOfflineLayout, and a null status yields rightEarLayout because determineState maps null
     * to RightEar.
     */
    public PodLayout getLayoutForState(HeadsetStatus deviceState) {
        EarConnectionState connectionState = determineState(deviceState);
        PodLayout layout;
        switch (connectionState) {
            case TwoEarComAndCase:
                layout = twoEarComAndCaseLayout;
                break;
            case TwoEarSepAndCase:
                layout = twoEarSepAndCaseLayout;
                break;
            case AllOffline:
                layout = allOfflineLayout;
                break;
            case TwoEarCom:
                layout = twoEarComLayout;
                break;
            case TwoEarSep:
                layout = twoEarSepLayout;
                break;
            case LeftEarAndCase:
                layout = leftEarAndCaseLayout;
                break;
            case RightEarAndCase:
                layout = rightEarAndCaseLayout;
                break;
            case LeftEar:
                layout = leftEarLayout;
                break;
            case RightEar:
                layout = rightEarLayout;
                break;
            default:
                layout = allOfflineLayout;
                break;
        }
        return layout;
    }

    /**
     * Builds a new PodLayout each call. Each Point2 takes its x from bounds or the two case
     * arguments and its y from metrics: both ears at leftEarTop, the case at rightEarTop, the
     * separated ears and comLayout at caseTop, offlineLayout and leftCase at leftEarBottom, and
     * rightCase and sepLayout at leftEarGapTop.
     */
    public final PodLayout buildLayout(
            LayoutMetrics metrics,
            SlotBounds bounds,
            int caseX, int caseLeftPos) {

        PodLayout layout = new PodLayout();
        layout.setLeftEar(new Point2(bounds.left, metrics.leftEarTop));
        layout.setRightEar(new Point2(bounds.top, metrics.leftEarTop));
        layout.setCaseBox(new Point2(caseX, metrics.rightEarTop));
        layout.setLeftEarSeparated(new Point2(bounds.centerX, metrics.caseTop));
        layout.setRightEarSeparated(new Point2(bounds.centerY, metrics.caseTop));
        layout.setComLayout(new Point2(caseLeftPos, metrics.caseTop));
        layout.setOfflineLayout(new Point2(bounds.right, metrics.leftEarBottom));
        layout.setLeftCase(new Point2(bounds.bottom, metrics.leftEarBottom));
        layout.setRightCase(new Point2(bounds.innerGap, metrics.leftEarGapTop));
        layout.setSepLayout(new Point2(bounds.outerGap, metrics.leftEarGapTop));
        return layout;
    }

    /**
     * Only three things decide the result: which battery levels are set, whether the two ear
     * levels are equal, and, when a case level is set, whether both ears are charging. The
     * possible results are TwoEarComAndCase, TwoEarSepAndCase, TwoEarCom, TwoEarSep, AllOffline,
     * RightEar for null, and Undefine.
     */
    public final EarConnectionState determineState(HeadsetStatus deviceState) {
        if(deviceState == null){
            return EarConnectionState.RightEar;
        }
        if(deviceState.getLeftBattery() != HeadsetStatus.UNSET_VALUE && deviceState.getRightBattery() != HeadsetStatus.UNSET_VALUE){
            if(deviceState.getCaseBattery() != HeadsetStatus.UNSET_VALUE){
                // The levels are ints, so a difference below 1 means equal. Left 80, right 80 and
                // case 50 with both ears charging give TwoEarComAndCase; right 79, or one ear not
                // charging, gives TwoEarSepAndCase.
                if(deviceState.isLeftCharging() && deviceState.isRightCharging() &&
                        Math.abs(deviceState.getLeftBattery() - deviceState.getRightBattery()) < 1 ){
                    return EarConnectionState.TwoEarComAndCase;
                }else{
                    return EarConnectionState.TwoEarSepAndCase;
                }
            }else{
                // With no case level, charging is not checked: 60 and 60 give TwoEarCom, and 60
                // and 55 give TwoEarSep.
                if(Math.abs(deviceState.getLeftBattery() - deviceState.getRightBattery()) < 1 ){
                    return EarConnectionState.TwoEarCom;
                }else{
                    return EarConnectionState.TwoEarSep;
                }
            }
        }else{
            if(deviceState.getLeftBattery() == HeadsetStatus.UNSET_VALUE && deviceState.getRightBattery() ==  HeadsetStatus.UNSET_VALUE && deviceState.getCaseBattery() == HeadsetStatus.UNSET_VALUE){
                return EarConnectionState.AllOffline;
            }else if(deviceState.getLeftBattery() != HeadsetStatus.UNSET_VALUE && deviceState.getRightBattery() ==  HeadsetStatus.UNSET_VALUE  ){
                if(deviceState.getCaseBattery() != HeadsetStatus.UNSET_VALUE){
                    return EarConnectionState.TwoEarSepAndCase;
                }else{
                    return EarConnectionState.TwoEarSep;
                }
            }else if(deviceState.getLeftBattery() == HeadsetStatus.UNSET_VALUE && deviceState.getRightBattery() !=  HeadsetStatus.UNSET_VALUE ){
                if(deviceState.getCaseBattery() != HeadsetStatus.UNSET_VALUE){
                    return EarConnectionState.TwoEarSepAndCase;
                }else{
                    return EarConnectionState.TwoEarSep;
                }
            }
        }
        // Reached only when both ear levels are unset and the case level is set, e.g. -1, -1, 40.
        Log.e(tag,"getState == Undefine");
        return EarConnectionState.Undefine;
    }

    /**
     * Recomputes all nine layouts on every call and replaces the previous ones. Every slot uses
     * the left pod's width as itemWidth, while anchorX uses the right pod's width.
     */
    public void layoutPods(Context context, int parentWidth, int itemHeight,
                           PodItem podItemLeft, PodItem podItemRight,
                           int caseWidth, int gapWidth,float ratio) {
        this.ratio = ratio;
        final int midHeight = itemHeight / 2;
        LayoutMetrics metrics = new LayoutMetrics();

        // Centres each pod vertically in the item: itemHeight 400 and a 120 px pod give 200 − 60 =
        // 140.
        metrics.leftEarTop = midHeight - (podItemLeft.getBounds().height() / 2);
        metrics.rightEarTop = midHeight - (podItemRight.getBounds().height() / 2);
        // Three quarters of the way down the item, in integer maths: 9 * 400 / 12 = 300.
        metrics.caseTop = (12 - 3) * itemHeight / 12;
        // With leftEarTop 140 and a pod height of 120, leftEarBottom is 140 + 1680/16 = 245 and
        // leftEarGapTop is 140 + 12 = 152.
        metrics.leftEarBottom = metrics.leftEarTop + podItemLeft.getBounds().height() * 14/16;
        metrics.leftEarGapTop = metrics.leftEarTop + podItemLeft.getBounds().height()/10;

        // Three quarters of the parent width, e.g. 750 for 1000; anchorX centres a right-pod-wide
        // item on it and caseAnchorX a case-wide item.
        final int thirdWidth = parentWidth * 3 / 4;
        int anchorX = thirdWidth - (podItemRight.getBounds().width() / 2);
        int caseAnchorX = thirdWidth - (caseWidth / 2);
        // The cast truncates: 1000 * 0.25 and 1001 * 0.25 both give 250.
        int gapLeftLine = (int) (parentWidth * ratio);
        // Layouts that show the case hang their slots on gapLeftLine and pass anchorX and
        // caseAnchorX. allOfflineLayout passes UNSET_POSITION as caseLeftPos and false for
        // isConnectTwoEar.
        twoEarSepAndCaseLayout = buildLayout(metrics, new SepLayoutSlot(context, gapLeftLine,podItemLeft.getBounds().width(), caseWidth,  true, gapWidth), anchorX, caseAnchorX);
        twoEarComAndCaseLayout = buildLayout(metrics, new ComLayoutSlot(context, gapLeftLine,podItemLeft.getBounds().width(), caseWidth,  gapWidth), anchorX, caseAnchorX);
        allOfflineLayout = buildLayout(metrics, new SepLayoutSlot(context, gapLeftLine,podItemLeft.getBounds().width(), caseWidth,  false, gapWidth), anchorX,UNSET_POSITION);

        int paxX = parentWidth / 2; //父容器的水平中心
        // Layouts without a case centre on paxX and pass UNSET_POSITION for both case arguments.
        // Their caseBox and comLayout x are therefore -1, which ColorBlendThread checks on the
        // outgoing case.
        twoEarComLayout = buildLayout(metrics, new ComLayoutSlot(context, paxX,podItemLeft.getBounds().width(), caseWidth,  gapWidth), UNSET_POSITION,UNSET_POSITION);
        twoEarSepLayout = buildLayout(metrics, new SepLayoutSlot(context, paxX,podItemLeft.getBounds().width(), caseWidth,  true, gapWidth), UNSET_POSITION,UNSET_POSITION);
        // The leftAligned flag decides which half of the slot fields CaseLayoutSlot fills, so each
        // ear-and-case pair of layouts differs in which x values stay -1.
        leftEarAndCaseLayout = buildLayout(metrics, new CaseLayoutSlot(context, gapLeftLine,podItemLeft.getBounds().width(), caseWidth,  true, gapWidth), anchorX, caseAnchorX);
        rightEarAndCaseLayout = buildLayout(metrics, new CaseLayoutSlot(context, gapLeftLine,podItemLeft.getBounds().width(), caseWidth,  false, gapWidth), anchorX, caseAnchorX);
        leftEarLayout = buildLayout(metrics, new CaseLayoutSlot(context, paxX,podItemLeft.getBounds().width(), caseWidth,  true, gapWidth), UNSET_POSITION,UNSET_POSITION);
        rightEarLayout = buildLayout(metrics, new CaseLayoutSlot(context, paxX,podItemLeft.getBounds().width(), caseWidth,  false, gapWidth), UNSET_POSITION,UNSET_POSITION);
    }
}
