/*
 * Runs a short cross-fade on its own thread between two PodLayout states and reports alpha pairs
 * for each part to an EditListener. Every 50 ms it raises a shared alpha by 25. It then builds one
 * AlphaState for the outgoing layout and one for the incoming layout and passes both to onChanged.
 * After the last step it calls onReset. A part whose x is the same in both layouts is not faded.
 */
package app.headset.visual;

import app.edit.EditListener;

public class ColorBlendThread extends Thread{
    public final String tag = ColorBlendThread.class.getSimpleName();
    public EditListener callback;
    /**
     * Volatile so that the loop sees a false written from another thread. The step in progress
     * still runs once more, calling onChanged and then onReset, before the loop exits.
     */
    public volatile boolean running = false;

    public PodLayout fromState;
    public PodLayout toState;
    public ColorBlendThread(EditListener callback){
        this.callback = callback;
    }

    /**
     * Thread.start may be called only once per thread, so each instance runs a single blend; a
     * second startBlend throws IllegalThreadStateException.
     */
    public void startBlend(PodLayout fromState, PodLayout toState){
        this.fromState = fromState;
        this.toState = toState;
        running = true;
        start();
    }
    @Override
    public void run() {
        super.run();
        int alpha = 0;
        while (running) {
            try {
                Thread.sleep(50);
                // Alpha goes 25, 50, … 250; the next step gives 275, which is clamped to 255 and
                // ends the loop, so there are 11 steps over about 550 ms.
                alpha += 25;
                if (alpha > 255) {
                    alpha = 255;
                    running = false;
                }

                // While the callback or either layout is null nothing is reported, but alpha still
                // advances and the loop still stops after 11 steps.
                if (callback != null && fromState != null && toState != null) {
                    AlphaState fromAlpha = new AlphaState();
                    AlphaState toAlpha = new AlphaState();
                    // Only x is compared: an ear at the same x in both layouts stays fully shown
                    // in the from state and hidden in the to state.
                    if(fromState.getLeftEar().x == toState.getLeftEar().x){
                        fromAlpha.leftAlpha = 255;
                        toAlpha.leftAlpha = 0;
                    }else{
                        fromAlpha.leftAlpha = alpha;
                        toAlpha.leftAlpha = 255 - alpha;
                    }

                    if(fromState.getRightEar().x == toState.getRightEar().x){
                        fromAlpha.rightAlpha = 255;
                        toAlpha.rightAlpha = 0;
                    }else {
                        fromAlpha.rightAlpha = alpha;
                        toAlpha.rightAlpha = 255 - alpha;
                    }

                    // When the case x differs and the outgoing case x is -1, the outgoing alpha
                    // stays 0 and the incoming alpha falls as 255 minus alpha. Otherwise the
                    // incoming alpha stays 0 and the outgoing alpha rises with alpha.
                    if(fromState.getCaseBox().x == toState.getCaseBox().x) {
                        fromAlpha.caseAlpha = 255;
                        toAlpha.caseAlpha = 0;
                    }else {
                        // 充电盒无电量的情况下，透明度之间切换跳变
                        if(fromState.getCaseBox().x == -1){
                            fromAlpha.caseAlpha = 0;
                            toAlpha.caseAlpha = 255 - alpha;
                        }else{
                            fromAlpha.caseAlpha = alpha;
                            toAlpha.caseAlpha = 0;
                        }
                    }

                    callback.onChanged(fromAlpha, toAlpha);
                    if (!running) {
                        callback.onReset();
                    }
                }
            } catch (InterruptedException e) {
                // An interrupt is only logged and the loop goes on while running is true, so
                // clearing running is what stops it.
                e.printStackTrace();
            }
        }
    }
}
