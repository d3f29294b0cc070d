/*
 * Animates a TabLayout indicator between two tab titles, moving its left and right edges with
 * different sine easing. When moving to the right, the right edge uses ease-out and jumps ahead
 * while the left edge lags with ease-in, so the indicator stretches and then catches up. Moving
 * left swaps the curves. The top and bottom of the indicator keep their current values.
 */
package app.tabs;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.a_2;

import d.j0_2;
import d.t_2;

public class SineTabIndicatorInterpolator extends a_2
{

	/**
	 * 正弦缓入函数
	 *
	 * @param value ∈[0,1]
	 * @return 按正弦增速的位移进度值
	 */
	public static float easeInSine(@t_2(from = 0.0, to = 1.0) float value)
	{
		// Slow at first, then faster. For example, 0.5 gives 1 - cos(π/4) ≈ 0.293.
		return (float) (1 - Math.cos(value * Math.PI / 2));
	}

	/**
	 * 正弦缓出函数
	 *
	 * @param value ∈[0,1]
	 * @return 按正弦降速的位移进度值
	 */
	public static float easeOutSine(@t_2(from = 0.0, to = 1.0) float value)
	{
		// Fast at first, then slower. For example, 0.5 gives sin(π/4) ≈ 0.707.
		return (float) Math.sin(value * Math.PI / 2);
	}

	@Override
	public void c(
			TabLayout tabLayout,
			View startTitle,
			View endTitle,
			float fraction,
			@j0_2 Drawable indicator
	)
	{
		RectF leftBounds = a(tabLayout, startTitle);
		RectF rightBounds = a(tabLayout, endTitle);
		float startValue, endValue;
		// The end title lies to the right here, so the right edge leads.
		if (leftBounds.left < rightBounds.left)
		{
			// 正向移动
			startValue = easeInSine(fraction);
			endValue = easeOutSine(fraction);
		}
		else
		{
			startValue = easeOutSine(fraction);
			endValue = easeInSine(fraction);
		}
		// Each horizontal edge is computed from the matching edge of the two title bounds and that
		// edge's eased fraction.
		indicator.setBounds(
				i5.a_2.c((int) leftBounds.left, (int) rightBounds.left, startValue),
				indicator.getBounds().top,
				i5.a_2.c((int) leftBounds.right, (int) rightBounds.right, endValue),
				indicator.getBounds().bottom
		);
	}

}
