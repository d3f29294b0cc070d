/*
 * Custom ConstraintLayout that draws the island: a background view and a container inflated from a
 * layout, with one swappable content view placed in the container at child index 1. Callers hand
 * in a content view with setContent, then place it with attachContent, updateContent or
 * applyState. They size or move the container from DIParams through resetLayout, applyLayout or
 * animateTransition, and the background's params are updated to match each time. Touch events go
 * to the registered listeners before normal handling.
 */
package com.mivorio.zentenix.view;

import island.content.ContentParams;

import island.action.ActionHandler;

import state.IslandState;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;

import androidx.constraintlayout.widget.ConstraintLayout;

import res.R;

import com.mivorio.zentenix.bean.DIParams;
import com.mivorio.zentenix.view.bg.ZenteNixBg;
import com.mivorio.zentenix.view.content.DIBaseContent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

public class ZenteNix extends ConstraintLayout {
    public final String TAG = ZenteNix.class.getSimpleName();
    public final int contentIndex = 1;
    public Context context;


    public ConstraintLayout container;
    public ZenteNixBg background;
    public DIBaseContent content;

    public List<ActionHandler> listeners;

    public ZenteNix(@NonNull Context context) {
        super(context);
        init(context);
    }

    public ZenteNix(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }


    public ZenteNix(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public ZenteNix(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }


    private void init(Context context) {
        this.context = context;

        // Passing this with attachToRoot true makes the inflated views children of the island, so
        // the returned view is the island itself and the lookups below search its tree.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dynamic_island, this, true);

        background = view.findViewById(R.id.island_bg);

        container = view.findViewById(R.id.island_container);

        listeners = new ArrayList<>();

    }

    /**
     * Top padding is always 0; only left, right and bottom come from params, and nothing happens
     * when no content is set.
     */
    private void setPadding(DIParams params) {
        if (content != null) {
            content.setPadding(params.getPaddingLeft(), 0, params.getPaddingRight(), params.getPaddingBottom());
            content.invalidate();
        }
    }

    public void addListener(ActionHandler listener) {
        listeners.add(listener);
    }

    /**
     * Builds a scale and a slide that both end at the container's current layout, so it appears to
     * start from another box and settle where it already is. Example: to width 200 and from width
     * 400 give scaleX 0.5, growing to 1; with to.posX 100 and from.posX 50, the x start offset is
     * (100 − (400 − 200) / 2) − 50 = −50. A zero from width or height gives an infinite or NaN
     * scale from float division rather than an exception.
     */
    public final void animateTransition(IslandState transition) {
        DIParams from = transition.getEndParams();
        DIParams to = transition.getStartParams();

        AnimationSet animationSet = new AnimationSet(true);

        float scaleX = (float) to.getWidth() / from.getWidth();
        float scaleY = (float) to.getHeight() / from.getHeight();

        ScaleAnimation scaleAnimation = new ScaleAnimation(
                scaleX,
                1f,
                scaleY,
                1f,
                Animation.RELATIVE_TO_PARENT,
                0.5f,
                Animation.RELATIVE_TO_PARENT,
                0.5f
        );

        float fromXDelta = (to.getX() - (from.getWidth() - to.getWidth()) / 2F) - from.getX();
        float fromYDelta = (to.getY() - (from.getHeight() - to.getHeight()) / 2F) - from.getY();
        Logger.log("fromXDelta:"+fromXDelta+", fromYDelta:"+fromYDelta);

        TranslateAnimation translateAnimation = new TranslateAnimation(
                fromXDelta,
                0f,
                fromYDelta,
                0f
        );


        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(translateAnimation);

        animationSet.setDuration(10000);
        animationSet.setFillAfter(true);

        container.startAnimation(animationSet);
    }


    public void resetLayout(DIParams params) {
        background.setInitParams(params);
        // Background and container go back to the island's origin, undoing any offsets set earlier
        // by applyLayout.
        background.setX(0);
        background.setY(0);
        background.invalidate();

        setPadding(params);
        ViewGroup.LayoutParams containerLP = container.getLayoutParams();
        containerLP.height = LayoutParams.WRAP_CONTENT;
        containerLP.width = LayoutParams.MATCH_PARENT;
        container.setLayoutParams(containerLP);


        container.setX(0);
        container.setY(0);
        container.invalidate();
    }


    public void removeContent() {
        if (container != null && content != null) {
            ViewGroup.LayoutParams layoutParams = content.getLayoutParams();
            if (layoutParams instanceof ConstraintLayout.LayoutParams) {

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) layoutParams;
                params.reset();

            }
            Logger.log("removeView(content)");
            try {
                // Any exception from removal is dropped, so removeContent can be called
                // repeatedly; the content stays referenced and can be attached again.
                container.removeView(content);
            } catch (Exception ignored) {
            }
        }
    }


    public void updateContent(DIParams params) {
        attachContent();
        setPadding(params);
    }

    public void attachContent() {
        // Index 0 is taken as the fixed first child, so whatever sits at index 1 is treated as the
        // previous content and removed before the new one goes in.
        if (container.getChildCount() > 1) {
            container.removeViewAt(1);
        }


        if (content == null) return;

        ConstraintLayout.LayoutParams lp = new ConstraintLayout.LayoutParams(
                ConstraintLayout.LayoutParams.MATCH_PARENT,
                ConstraintLayout.LayoutParams.WRAP_CONTENT
        );


        lp.bottomToBottom = R.id.island_container;
        lp.leftToLeft = R.id.island_container;
        lp.rightToRight = R.id.island_container;


        content.setLayoutParams(lp);
        container.addView(content, 1);
    }


    public final void applyState(IslandState target) {
        // Only the end params are applied, with no animation, and the container's size and
        // position are left unchanged.
        DIParams params = target.getEndParams();
        attachContent();
        setPadding(params);
        background.setInitParams(params);
        background.invalidate();
    }

    public final void applyLayout(View view, DIParams params) {
        // Width and height are written straight into the layout params, so the params values are
        // pixels or LayoutParams constants; the background gets the same params so its shape
        // follows.
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        layoutParams.height = params.getHeight();
        layoutParams.width = params.getWidth();
        view.setLayoutParams(layoutParams);
        view.setX(params.getX());
        view.setY(params.getY());
        view.postInvalidate();
        background.setInitParams(params);
        background.postInvalidate();
    }


    public void applyLayoutAlpha(DIParams params, float alpha) {
        applyLayout(container, params);
        if (content != null) {
            content.setAlpha(alpha);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every listener sees each event before the layout's own handling, and none of them can
        // consume it; the return value comes only from the superclass.
        for (ActionHandler listener : listeners) {
            listener.onTouch(event);
        }
        return super.onTouchEvent(event);
    }


    public void setContent(DIBaseContent contentView) {
        // The old content leaves the container here, but the new one is only stored; it appears
        // once attachContent runs.
        container.removeView(content);
        this.content = contentView;
        this.content.setAlpha(1f);
    }


    public void setContentParams(ContentParams params) {
        if (content == null) {
            // Params given before any content is set are dropped, not kept for later.
            return;
        }
        content.setParams(params);
    }

}
