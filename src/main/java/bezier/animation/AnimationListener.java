/*
 * Receives every frame update that CurveAnimator forwards from its running ValueAnimator.
 */
package bezier.animation;

import android.animation.ValueAnimator;

public interface AnimationListener {
    void onAnimationUpdate(ValueAnimator animation);
}
