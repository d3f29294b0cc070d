/*
 * Static helpers that fade an Android View with AlphaAnimation: in over 300 ms, or out over 100
 * ms, after which the view is GONE.
 */
package app.headset.visual;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class FadeAnimator {
    public static void fadeIn(View view){
        view.setVisibility(View.VISIBLE);
        Animation anim = new AlphaAnimation(0f, 1f);
        anim.setDuration(300);
        view.startAnimation(anim);
    }

    public static void fadeOut(View view){
        // Returns at once while any animation is attached to the view, so repeated fade-outs do
        // not restart; an attached fade-in also blocks the call.
        if(view.getAnimation() != null){
            return;
        }

        Animation anim = new AlphaAnimation(1f, 0f);
        anim.setDuration(100);
        anim.setAnimationListener(new Animation.AnimationListener() {
            public void onAnimationStart(Animation animation) {}

            public void onAnimationRepeat(Animation animation) {}

            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                // Detaches the finished animation so that the guard above lets a later fadeOut
                // run.
                view.setAnimation(null);
            }
        });
        view.startAnimation(anim);
    }
}
