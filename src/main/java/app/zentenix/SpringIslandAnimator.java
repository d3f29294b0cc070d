/*
 * Animates the island's shape by interpolating between a request's start params and extra params.
 * start runs a 0-to-1 ValueAnimator through a bounce interpolator. After the set number of
 * bounces, the interpolator returns 1, ends the animator on the handler, and schedules
 * hideRunnable after the request's start time. shrink or hideRunnable then runs a 150 ms linear
 * collapse from 1 to 0, and its end calls expand on the request's callback. These steps share
 * animator, listener, shrinking and handler.
 */
package app.zentenix;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;

import com.facebook.rebound.SimpleSpringListener;
import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.mivorio.zentenix.bean.DIParams;

import app.island.request.IslandRequest;
import app.log.Logger;

/**
 * 灵动岛动画，使用ValueAnimator实现
 */
public class SpringIslandAnimator implements IslandAnimator
{

	public final float minScale = 0, maxScale = 1;
	public ValueAnimator animator;
	public IslandRequest listener;
	/**
	 * Guards against scheduling the hide more than once per run. createBounceInterpolator resets
	 * it for each start.
	 */
	public boolean shrinking = false;

	public SpringIslandAnimator()
	{
		// hideRunnable and resetAnimation are posted to this handler, which runs on the
		// constructing thread's looper.
		handler = new Handler();
	}

	@Override
	public void cancel()
	{
		cancelAnimator(true);
	}

	public final void cancelAnimator(boolean removeAll)
	{
		if (animator != null)
		{
			// Lifecycle listeners are removed before end(), so ending a collapse this way never
			// reaches its expand callback. Update listeners are not removed here, so end() can
			// still push a final value through applyScale.
			animator.removeAllListeners();
			animator.end();
			animator.cancel();
		}
		// With removeAll false, as in resetAnimation, a scheduled hide stays pending.
		if (removeAll)
			handler.removeCallbacks(hideRunnable);
	}

	@Override
	public void setListener(IslandRequest listener)
	{
		this.listener = listener;
	}

	public ValueAnimator.AnimatorUpdateListener updateListener = new ValueAnimator.AnimatorUpdateListener()
	{
		@Override
		public void onAnimationUpdate(ValueAnimator animation)
		{
			// Updates are skipped when there is no request or callback, because applyScale does
			// not check for them.
			if (listener == null || listener.getListener() == null)
				return;
			float value = (Float) animation.getAnimatedValue();
			applyScale(value);
		}
	};

	public void playScaleAnimation(View lottieView)
	{
		final float startScale = 0.0f; // 初始缩放比例
		final float endScale = 1.0f; // 结束缩放比例

		ScaleAnimation scaleAnimation = new ScaleAnimation(startScale, endScale, startScale, endScale);
		scaleAnimation.setDuration(10 * 1000); // 设置动画持续时间为10秒

		lottieView.startAnimation(scaleAnimation); // 启动动画
	}

	public static float lerp(int a, int b, float t)
	{
		// For example, lerp(100, 300, 0.25) = 150. A t above 1 overshoots past b.
		return a + (b - a) * t;
	}

	public static DIParams interpolateParams(DIParams a, DIParams b, float t)
	{
		// Each value is truncated by the int cast. Bounce output above 1 overshoots the extra
		// params.
		int x = (int) lerp(a.getX(), b.getX(), t);
		int y = (int) lerp(a.getY(), b.getY(), t);
		int width = (int) lerp(a.getWidth(), b.getWidth(), t);
		int height = (int) lerp(a.getHeight(), b.getHeight(), t);
		int radius = (int) lerp(a.getGravity(), b.getGravity(), t);

		return new DIParams(-1).setX(x).setY(y).setWidth(width).setHeight(height).setGravity(radius);
	}

	@Override
	public void start(IslandRequest bean)
	{
		this.listener = bean;

		Logger.debug("startAnimator");

		// This stops any previous animator and removes a pending hide before the new run starts.
		cancel();

		animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(listener.getDuration());
		animator.setRepeatCount(0);
		// Building the interpolator also resets shrinking, which re-arms the auto-hide for this
		// run.
		animator.setInterpolator(createBounceInterpolator());
		animator.addUpdateListener(updateListener);
		animator.start();
	}

	@Override
	public void shrink()
	{
		shrinking = true;
		Logger.debug("shrink");
		// The pending auto-hide is removed so the collapse does not start a second time.
		handler.removeCallbacks(hideRunnable);
		startCollapse();
	}

	public final void startSpring()
	{
		// 创建一个弹簧系统实例
		SpringSystem springSystem = SpringSystem.create();

		// 创建一个弹簧
		Spring spring = springSystem.createSpring();
		spring.setCurrentValue(0);
		// The Rebound config uses tension 50 and friction 8, and the spring drives applyScale from
		// 0 toward 1.
		spring.setSpringConfig(new SpringConfig(50, 8));
		spring.addListener(new SimpleSpringListener()
		{
			@Override
			public void onSpringUpdate(Spring spring)
			{
				super.onSpringUpdate(spring);
				float progress = (float) spring.getCurrentValue();
				applyScale(progress);
			}
		});
		spring.setEndValue(1);
	}

	/**
	 * 弹簧效果动画
	 */
	public class BounceInterpolator implements Interpolator
	{

		//弹性大小
		public float bounciness;
		//弹簧次数
		public int maxBounces;
		//回调Threshold进度
		public float threshold;

		public boolean wasAtRest = true;
		public boolean finished = false;
		public int bounces;

		public BounceInterpolator(float bounciness, int maxBounces, float threshold)
		{
			this.bounciness = bounciness;
			this.maxBounces = maxBounces;
			this.threshold = threshold;
			this.bounces = 0;
		}

		private void resetAnimation()
		{
			cancelAnimator(false);
		}

		@Override
		public float getInterpolation(float t)
		{
			// v = 7^(-10t)·sin((t − b/4)·2π/b) + 1. With b = 0.4, t = 0 gives sin(−π/2), so v = 0.
			// The curve crosses 1 at t = 0.1, 0.3, 0.5 and so on, above 1 between 0.1 and 0.3 and
			// below 1 between 0.3 and 0.5.
			float v = (float) (Math.pow(7, -10 * t) * Math.sin((t - bounciness / 4) * (2 * Math.PI) / bounciness) + 1);
			// A bounce is counted each time v falls below 1 after being at or above it. wasAtRest
			// starts true and v(0) = 0, so the first bounce is counted at t = 0 and the second
			// just after t = 0.3.
			if (v >= 1 && !wasAtRest)
			{
				wasAtRest = true;
			}
			else if (v < 1 && wasAtRest)
			{
				wasAtRest = false;
				bounces++;
			}
			// With threshold 0.5, collapse() is called once per interpolator, the first time v
			// passes 0.5.
			if (!finished && v > threshold)
			{
				finished = true;
				if (listener.getListener() != null)
					listener.getListener().collapse();
			}
			if (bounces >= maxBounces)
			{
				// The interpolator keeps being called after the limit, so shrinking stops the end
				// and the hide from being posted again each frame.
				if (!shrinking)
				{
					Logger.debug("stop");
					shrinking = true;
					// The end is posted, not called directly. It uses cancelAnimator(false), so
					// the hideRunnable posted next is kept.
					handler.post(this::resetAnimation);
					// The hide waits the request's start time in milliseconds.
					handler.postDelayed(hideRunnable, listener.getStartTime());
				}
				return 1.0f;
			}
			return v;
		}
	}

	public final TimeInterpolator createBounceInterpolator()
	{
		shrinking = false;
		// Per the trace above, bounciness 0.4 and 2 bounces pin the output at 1 from just after t
		// = 0.3, and threshold 0.5 fires collapse during the first rise.
		return new BounceInterpolator(0.4f, 2, 0.5f);
	}

	public final TimeInterpolator createLinearInterpolator()
	{
		return new LinearInterpolator();
	}

	public Runnable hideRunnable = new Runnable()
	{
		@Override
		public void run()
		{
			startCollapse();
		}
	};

	public final void applyScale(float progress)
	{
		// Progress 0 gives the request's params and 1 gives its extra params. Callers make sure
		// the listener and callback exist.
		DIParams currentParams = interpolateParams(listener.getParams(), listener.getExtraParams(), progress);
		listener.getListener().update(currentParams, progress);
	}

	public final void startCollapse()
	{
		cancel();

		// The collapse runs from 1 back to 0 with a linear interpolator. It sets no bounce
		// interpolator, so shrinking is not reset.
		animator = ValueAnimator.ofFloat(1, 0);
		animator.setDuration(150);
		animator.setRepeatCount(0);
		animator.setInterpolator(createLinearInterpolator());
		animator.addUpdateListener(updateListener);
		animator.addListener(new AnimatorListenerAdapter()
		{
			@Override
			public void onAnimationEnd(Animator animation)
			{
				super.onAnimationEnd(animation);
				// This runs only when the collapse ends on its own. cancelAnimator removes this
				// listener before ending the animator, so an interrupted collapse never calls
				// expand.
				if (listener != null && listener.getListener() != null)
				{
					listener.getListener().expand();
				}
			}
		});
		animator.start();
	}

	public Handler handler;
}
