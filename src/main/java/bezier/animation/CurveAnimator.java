/*
 * Moves a point along a cubic Bezier curve over time. animate stores four points in the points
 * field and runs a ValueAnimator once from points[0] to points[3]. On each frame BezierEvaluator
 * blends those ends with points[1] and points[2], and the update goes to the listener. The
 * listener field is read on every frame, so it can be set or replaced while running.
 */
package bezier.animation;

import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;

public class CurveAnimator {
    public final String tag = CurveAnimator.class.getSimpleName();

    public Context context;

    public AnimationListener listener;

    public ValueAnimator animator;

    public Point[] points = new Point[4];

    public CurveAnimator(Context context) {

        setContext(context);
    }

    public final void setContext(Context context) {

        this.context = context;
    }

    public void setListener(AnimationListener listener) {

        this.listener = listener;
    }

    public void animate(Point[] controlPoints, long duration) {

        // Any other length is rejected because the evaluator indexes points 0 to 3 directly.
        if (controlPoints.length != 4) {
            throw new RuntimeException("必须传入长度为4的数组");
        }
        this.points = controlPoints;
        animator = ValueAnimator.ofObject(new BezierEvaluator(),
                new PointF(points[0].x, points[0].y),
                new PointF(points[3].x, points[3].y));
        animator.setDuration(duration);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (listener != null) {
                    listener.onAnimationUpdate(animation);
                }
            }
        });
        // A repeat count of 0 plays the curve exactly once.
        animator.setRepeatCount(0);
        animator.start();
    }

    public void cancel() {
        if (animator != null) {
            animator.cancel();
        }
    }

    public class BezierEvaluator implements TypeEvaluator<PointF> {

        @Override
        public PointF evaluate(float time, PointF startValue, PointF endValue) {
            final float oneMinusT = 1.0f - time;
            PointF resultPoint = new PointF();

            PointF startPoint = startValue;
            PointF ctrl1Point = new PointF();
            // Control points are read from the outer points field on each evaluation, while the
            // two ends come from the animator's start and end values.
            ctrl1Point.set(points[1].x, points[1].y);
            PointF ctrl2Point = new PointF();
            ctrl2Point.set(points[2].x, points[2].y);
            PointF endPoint = endValue;

            // The cubic weights (1−t)³, 3(1−t)²t, 3(1−t)t² and t³ sum to 1; at time 0.5 they are
            // 0.125, 0.375, 0.375 and 0.125.
            resultPoint.x = oneMinusT * oneMinusT * oneMinusT * startPoint.x + 3 * oneMinusT * oneMinusT
                    * time * ctrl1Point.x + 3 * oneMinusT * time * time * ctrl2Point.x + time * time * time
                    * endPoint.x;

            resultPoint.y = oneMinusT * oneMinusT * oneMinusT * startPoint.y + 3 * oneMinusT * oneMinusT
                    * time * ctrl1Point.y + 3 * oneMinusT * time * time * ctrl2Point.y + time * time * time
                    * endPoint.y;
            return resultPoint;
        }
    }
}
