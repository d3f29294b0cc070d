/*
 * Finishes the activity with its animation when a touch goes down outside the container view,
 * widened by a margin; with no container set, touches go unconsumed.
 */
package com.zalrelia.fenrilix.view.base;

import android.view.MotionEvent;
import android.view.View;

import com.zalrelia.fenrilix.view.setting.base.BaseActivity;

/**
 * 提供点击空白处隐藏的Activity
 * 如果需要点击空白区域隐藏，请继承这个Activity
 */
public class DialogActivity extends BaseActivity {

    public View container;

    public void setContainer(View container){
        this.container = container;
    }

    /**
     * Closes the dialog as a touch outside it does.
     */
    public void closeDialog() {
        this.finishWithAnimation();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(container==null) return false;

        if(event.getAction()==MotionEvent.ACTION_DOWN){
            // Bounds ignore the container's position: x must lie in [-10, width+10) and y in [-10,
            // height+20), so a 300x200 container keeps a touch at (305,215).
            if(!(event.getX()>=-10 && event.getY()>=-10
                    && event.getX()<container.getWidth()+10
                    && event.getY()<container.getHeight()+20)){
                this.finishWithAnimation();
            }

        }
        return true;
    }
}
