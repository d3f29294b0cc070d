/*
 * Keeps one pair of overlay windows, a compact island and an expanded island, and moves the
 * display between them. attachWindow picks a WindowManager and a window type depending on whether
 * the accessibility service is running. It builds layout params from the compact and expanded
 * DIParams, which both pass through the optional interceptor, then adds both views and starts in
 * compact mode. showContent and showPreset load entries from presetStore, and showExpandedIsland
 * starts the animator with bounds given relative to a merged window that covers both states.
 * dismiss removes both views and clears the window references, so the next attachWindow builds
 * them again.
 */
package island.window;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;

import island.config.IslandConfig;

import app.zentenix.IslandAnimator;
import app.zentenix.IslandPageList;
import app.zentenix.SpringIslandAnimator;

import app.island.request.IslandRequest;

import app.util.DisplayUtils;

import island.util.ServiceChecker;

import com.mivorio.zentenix.bean.DIParams;
import com.mivorio.zentenix.service.MyAccessibilityService;
import com.mivorio.zentenix.view.ZenteNix;
import com.mivorio.zentenix.view.content.DIBaseContent;

import island.params.DIParamsCopier;
import island.params.DIParamsInterceptor;

import island.content.ContentParams;

import island.preset.IslandPreset;

import island.transition.listener.IslandListener;

import java.util.List;

import island.action.ActionCallback;
import island.action.ActionHandler;
import island.action.DelayedAction;

import permission.check.OverlayPermissionChecker;

import app.log.Logger;

public class ZenteNixManager {
    public static final String TAG = "e";
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile ZenteNixManager INSTANCE = null;
    public DIParams mergedParams;
    public static ZenteNixManager getInstance() {
        if (INSTANCE == null) {
            synchronized (ZenteNixManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new ZenteNixManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * Preset index that createRestoreAction's callback passes to showContent when the compact
     * island fires.
     */
    public final int stage = 1;
    public DIParams compactParams;                             //最小状态数据
    public DIParams expandedParams;                            //最大状态数据
    public Context context;
    public DIParamsInterceptor interceptor;
    public boolean dismissed = true;                           //初始时赋值是已隐藏状态
    public WindowManager windowManager = null;
    public LayoutParams compactLayoutParams = null;            //紧凑模式的布局参数
    public LayoutParams expandedLayoutParams = null;           //扩展模式的布局参数
    public ZenteNix compactIsland = null;                 //紧凑模式的灵动岛
    public ZenteNix expandedIsland = null;                //扩展模式的灵动岛
    /**
     * Reset to true by both param setters, so a params change makes showContent take its
     * first-show path again.
     */
    public boolean firstShow = true;
    public IslandPageList presetStore;
    /**
     * 初始化[ZenteNixManager]相关
     *
     * @param context
     */
    public void init(Context context) {
        // Only the application context is stored, so the singleton does not hold an Activity;
        // islands are built with this context too.
        this.context = context.getApplicationContext();
        presetStore = new IslandPageList(context);
    }

    public void setInterceptor(DIParamsInterceptor interceptor) {
        this.interceptor = interceptor;
    }

    /**
     * Params pass through the interceptor, when one is set, before they are stored; callers read
     * the stored copy through the field, not their argument.
     */
    public void setCompactParams(DIParams compactParams) {
        firstShow = true;
        if (interceptor == null) {
            this.compactParams = compactParams;
        } else {
            this.compactParams = interceptor.intercept(context, compactParams);
        }
    }

    public void setExpandedParams(DIParams expandedParams) {
        firstShow = true;
        if (interceptor == null) {
            this.expandedParams = expandedParams;
        } else {
            this.expandedParams = interceptor.intercept(context, expandedParams);
        }
    }

    /**
     * 移除灵动岛窗口
     */
    public void dismiss() {
        // dismissed starts true, so calling dismiss before any successful attachWindow only logs.
        if (dismissed) {
            Logger.error("window can not be dismiss cause it has not been added");
            return;
        }
        // Set before the null check, so the manager counts as dismissed even when the views are
        // not removed.
        dismissed = true;
        // All three must be present; if any is null, nothing is removed and the fields keep their
        // references.
        if (windowManager != null && compactIsland != null && expandedIsland != null) {
            compactIsland.removeContent();
            expandedIsland.removeContent();
            // removeViewImmediate throws IllegalArgumentException for a view that was never added,
            // as after a failed second addView in addWindows; the fields are cleared anyway.
            try {
                windowManager.removeViewImmediate(compactIsland);
                windowManager.removeViewImmediate(expandedIsland);
            } catch (IllegalArgumentException e) {
                Logger.error(e.getMessage());
                e.printStackTrace();
            }
            windowManager = null;
            compactIsland = null;
            expandedIsland = null;
        }
    }

    /**
     * 用灵动岛展示出window
     *
     * @param context
     */
    public void showWindow(Context context) {
        // Uses the configured default params; if the windows are already shown, attachWindow logs
        // and returns without changing them.
        IslandConfig config = IslandConfig.getInstance();
        DIParams compactParams = config.getCompactParams();
        DIParams expandedParams = config.getExpandedParams(context);
        attachWindow(context, compactParams, expandedParams);
    }

    public void showContent(int index, ContentParams contentParams) {
        if (!checkOverlayPermission(context)) {
            return;
        }
        if (compactIsland == null || expandedIsland == null) {
            return;
        }
        if (!compactIsland.isAttachedToWindow() || !expandedIsland.isAttachedToWindow()) {
            return;
        }
        // Attaches the windows through resolveContext if needed; when they are already attached
        // this only logs from attachWindow.
        resolveContext(context);
        IslandPreset preset = presetStore.getItem(index);
        DIBaseContent content = preset.getContent();
        content.setParams(contentParams);
        applyContent(content);
        // setExpandedParams also sets firstShow back to true before the branch below reads it.
        setExpandedParams(preset.getParams());
        // First-show path: the compact island stays visible while the hidden expanded window is
        // resized to the merged bounds, and the expanded view is shown 16 ms later.
        if (firstShow) {
            firstShow = false;
            compactIsland.setVisibility(View.VISIBLE);
            expandedIsland.setVisibility(View.GONE);

            // Cached in mergedParams because showExpandedIsland builds its transition from this
            // field, not from a fresh computation.
            DIParams params = computeMergedParams();
            mergedParams = params;
            updateWindow(expandedIsland, expandedLayoutParams, mergedParams);
            handler.postDelayed(this::finishFirstShow, 16);
        } else {
            showExpandedIsland();
        }
    }

    /**
     * 用window展示灵动岛
     *
     * @param context        窗口context对象
     * @param compactParams  窗口默认数据
     * @param expandedParams 窗口在默认数据上扩展数据
     */
    public final void attachWindow(Context context, DIParams compactParams, DIParams expandedParams) {
        // Runs only from the dismissed state; a second call while shown leaves the windows and
        // params untouched.
        if (!dismissed) {
            Logger.error("view is already added here");
            return;
        }
        //提前判断悬浮窗权限
        if (!checkOverlayPermission(context)) {
            return;
        }
        // A WindowManager kept from an earlier attach is reused; dismiss clears it only when all
        // three references were set.
        if (windowManager == null) {
            //有无障碍服务时用传入的context
            if (isServiceRunning(context)) {
                windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                //无服务时用ApplicationContext
            } else {
                windowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            }
            if (windowManager == null) {
                return;
            }
        }
        // Cleared before the views are added so that a BadTokenException in addWindows can go
        // through dismiss, which only acts when dismissed is false.
        dismissed = false;
        setCompactParams(compactParams);
        setExpandedParams(expandedParams);

        // The window type must match the WindowManager's context: an accessibility overlay needs
        // the service context chosen above.
        int windowType = getWindowType(context);
        compactLayoutParams = createLayoutParams(this.compactParams, windowType);
        expandedLayoutParams = createLayoutParams(this.expandedParams, windowType);

        // Views are reused when dismiss kept them; a new restore or merge listener is added on
        // every attach either way.
        if (compactIsland == null) {
            compactIsland = new ZenteNix(this.context);
        }
        ActionHandler restoreAction = createRestoreAction();
        compactIsland.addListener(restoreAction);
        if (expandedIsland == null) {
            expandedIsland = new ZenteNix(this.context);
        }
        ActionHandler mergeAction = createMergeAction();
        expandedIsland.addListener(mergeAction);

        addWindows();
    }

    /**
     * BadTokenException aborts before switchToCompact; any window already added is removed and the
     * manager is marked dismissed.
     */
    public final void addWindows() {
        try {
            windowManager.addView(compactIsland, compactLayoutParams);
            windowManager.addView(expandedIsland, expandedLayoutParams);
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
            dismiss();
            return;
        }
        switchToCompact();
    }

    /**
     * Accessibility overlay when the service is running; otherwise TYPE_APPLICATION_OVERLAY on API
     * 26 and later and TYPE_PHONE on older releases, where the former type does not exist.
     */
    public final int getWindowType(Context context) {
        if (isServiceRunning(context)) {
            return WindowManager.LayoutParams.TYPE_ACCESSIBILITY_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                return LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else {
                return LayoutParams.TYPE_PHONE;
            }
        }
    }

    /**
     * Both islands share these flags and differ only in the size and position copied from params.
     */
    public final LayoutParams createLayoutParams(DIParams params, int type) {
        LayoutParams layoutParams = new LayoutParams();
        layoutParams.packageName = context.getPackageName();
        layoutParams.flags = LayoutParams.FLAG_NOT_FOCUSABLE | LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | LayoutParams.FLAG_LAYOUT_NO_LIMITS | LayoutParams.FLAG_FULLSCREEN
                | LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | LayoutParams.FLAG_TRANSLUCENT_STATUS
                | LayoutParams.FLAG_TRANSLUCENT_NAVIGATION;
        layoutParams.type = type;
        layoutParams.format = PixelFormat.TRANSPARENT;
        // With CENTER_HORIZONTAL gravity the window x is an offset from the screen's horizontal
        // centre and y is measured from the top, matching DIParams x as a centre coordinate in
        // unionParams.
        layoutParams.gravity = Gravity.CENTER_HORIZONTAL | Gravity.TOP;
        applyParams(layoutParams, params);
        return layoutParams;
    }

    private void finishFirstShow() {
        showExpandedIsland();
    }

    /**
     * Does nothing when either island is missing; mergedParams must already be set by showContent
     * or startMerge.
     */
    public final void showExpandedIsland() {
        if (compactIsland == null || expandedIsland == null) {
            return;
        }
        compactIsland.setVisibility(View.GONE);
        expandedIsland.setVisibility(View.VISIBLE);

        // Content positions are set from the request's extra params before the animation starts.
        IslandRequest request = createTransition(mergedParams);
        expandedIsland.updateContent(request.getExtraParams());
        animator.start(request);
    }

    public void cancelPending() {
        animator.cancel();
    }

    public void shrink() {
        animator.shrink();
    }

    /**
     * Only width, height, x and y are copied; the other layout fields stay as createLayoutParams
     * set them.
     */
    public final void applyParams(LayoutParams layoutParams, DIParams params) {
        layoutParams.width = params.getWidth();
        layoutParams.height = params.getHeight();
        layoutParams.x = params.getX();
        layoutParams.y = params.getY();
    }

    /**
     * Visibility is changed only when it differs, then the compact view's layout and window are
     * reset to compactParams.
     */
    public void switchToCompact() {
        if (compactIsland == null || expandedIsland == null) {
            return;
        }
        if (expandedIsland.getVisibility() != View.GONE) {
            expandedIsland.setVisibility(View.GONE);
        }
        if (compactIsland.getVisibility() != View.VISIBLE) {
            compactIsland.setVisibility(View.VISIBLE);
        }
        compactIsland.resetLayout(compactParams);
        updateWindow(compactIsland, compactLayoutParams, compactParams);
    }

    /**
     * Mirror of switchToCompact for the expanded island and expandedParams.
     */
    public void switchToExpanded() {
        if (compactIsland == null || expandedIsland == null) {
            return;
        }
        if (expandedIsland.getVisibility() != View.VISIBLE) {
            expandedIsland.setVisibility(View.VISIBLE);
        }
        if (compactIsland.getVisibility() != View.GONE) {
            compactIsland.setVisibility(View.GONE);
        }
        expandedIsland.resetLayout(expandedParams);
        updateWindow(expandedIsland, expandedLayoutParams, expandedParams);
    }

    public final void applyContent(DIBaseContent content) {
        if (expandedIsland == null) {
            return;
        }
        expandedIsland.setContent(content);
    }

    public void applyContentParams(ContentParams params) {
        if (expandedIsland == null) {
            return;
        }
        expandedIsland.setContentParams(params);
    }

    /**
     * The second DelayedAction argument is 10 dp converted to pixels for this device's density.
     */
    public final ActionHandler createMergeAction() {
        // 延迟执行startMerge
        DelayedAction action = new DelayedAction(
                this::startMerge,
                DisplayUtils.dpToPx(context, 10.f)
        );
        return action;
    }

    /**
     * The window is first enlarged to the merged bounds, then the animation starts, and shrink is
     * requested right after start.
     */
    private void startMerge() {
        DIParams params = computeMergedParams();
        mergedParams = params;
        updateWindow(expandedIsland, expandedLayoutParams, mergedParams);
        IslandRequest request = createTransition(mergedParams);
        animator.start(request);
        animator.shrink();
    }

    /**
     * Skips views that are not attached, because WindowManager.updateViewLayout throws
     * IllegalArgumentException for a view it does not hold.
     */
    public final void updateWindow(ZenteNix pZenteNix, LayoutParams layoutParams, DIParams params) {
        if (!pZenteNix.isAttachedToWindow()) {
            Logger.warn("!pZenteNix.isAttachedToWindow()");
            return;
        }
        applyParams(layoutParams, params);
        windowManager.updateViewLayout(pZenteNix, layoutParams);
    }

    /**
     * 创建紧凑模式灵动岛的action，触发时展示默认内容
     */
    public final ActionHandler createRestoreAction() {
        return new ActionCallback(this::showDefaultContent);
    }

    /**
     * contentParams is null here, so the preset's content receives null through setParams.
     */
    private void showDefaultContent() {
        showContent(stage, null);
    }

    /**
     * The listener fades the expanded view's layout during updates; on expand it shows the compact
     * island and hides the expanded one 16 ms later, so one of the two stays visible.
     */
    public final IslandRequest createTransition(DIParams mergedParams) {
        IslandListener listener = new IslandListener() {
            /**
             * 隐藏扩展模式页
             */
            private void hideExpanded() {
                if (expandedIsland != null) {
                    expandedIsland.setVisibility(View.GONE);
                }
            }

            @Override
            public void update(DIParams params, float progress) {
                if (expandedIsland == null) {
                    return;
                }
                expandedIsland.applyLayoutAlpha(params, progress);
            }

            @Override
            public void expand() {
                if (compactIsland == null || expandedIsland == null) {
                    return;
                }
                compactIsland.setVisibility(View.VISIBLE);
                handler.postDelayed(this::hideExpanded, 16);
            }

            @Override
            public void collapse() {
            }
        };
        // Compact and expanded params are converted into offsets inside the merged window; the
        // start time is the expanded radius multiplied by 100.
        return new IslandRequest()
                .setParams(computeRelativeParams(mergedParams, compactParams))
                .setExtraParams(computeRelativeParams(mergedParams, expandedParams))
                .setDuration(expandedParams.getDuration())
                .setStartTime(expandedParams.getRadius() * 100)
                .setListener(listener);
    }

    /**
     * Returns a copy of absoluteParams whose x is the left-edge offset, not the centre offset,
     * inside the merged window. Example: merged x=540, width 400 gives left 340; absolute x=540,
     * width 200 gives left 440; result x=100. With absolute y=40 and merged y=20, result y=20.
     */
    public final DIParams computeRelativeParams(DIParams mergedParams, DIParams absoluteParams) {
        int mergedLeft = mergedParams.getX() - mergedParams.getWidth() / 2;
        int absoluteLeft = absoluteParams.getX() - absoluteParams.getWidth() / 2;
        int x = absoluteLeft - mergedLeft;
        int y = absoluteParams.getY() - mergedParams.getY();
        DIParams result = DIParamsCopier.copy(absoluteParams);
        result.setX(x);
        result.setY(y);
        return result;
    }

    public final DIParams computeMergedParams() {
        // The window is sized to hold both the compact island and the state that interpolateParams
        // returns for fraction 1.2.
        DIParams middleParams = SpringIslandAnimator.interpolateParams(compactParams, expandedParams, 1.2f);
        return unionParams(compactParams, middleParams);
    }

    /**
     * Bounding box of two centre-x, top-y rectangles. Example: compact x=540, w=200, y=20, h=60
     * gives 440..640 by 20..80; other x=540, w=400, y=10, h=200 gives 340..740 by 10..210; result
     * x=540, width 400, y=10, height 200.
     */
    public final DIParams unionParams(DIParams params1, DIParams params2) {
        int left1 = params1.getX() - params1.getWidth() / 2;
        int left2 = params2.getX() - params2.getWidth() / 2;
        int top1 = params1.getY();
        int top2 = params2.getY();
        int bottom1 = params1.getY() + params1.getHeight();
        int bottom2 = params2.getY() + params2.getHeight();
        int right1 = params1.getX() + params1.getWidth() / 2;
        int right2 = params2.getX() + params2.getWidth() / 2;

        int left = Math.min(left1, left2);
        int right = Math.max(right1, right2);
        int bottom = Math.max(bottom1, bottom2);
        int top = Math.min(top1, top2);

        // Integer division drops the half pixel, so an odd left-plus-right sum puts the centre one
        // pixel to the left.
        int x = (right + left) / 2;
        int y = top;
        int width = right - left;
        int height = bottom - top;

        // Only position and size are set on the result; other fields keep whatever the -1
        // constructor gives them.
        DIParams result = new DIParams(-1);
        result.setX(x);
        result.setY(y);
        result.setWidth(width);
        result.setHeight(height);
        return result;
    }

    public IslandAnimator animator = new SpringIslandAnimator();
    /**
     * The no-argument Handler binds to the Looper of the thread that creates the singleton, which
     * must have one; delayed callbacks run on that thread.
     */
    public Handler handler = new Handler();

    public final boolean isServiceRunning(Context context) {
        // Checked by service class name; this decides both the window type and which context
        // supplies the WindowManager.
        return ServiceChecker.isRunning(context, MyAccessibilityService.class.getName());
    }

    public final boolean checkOverlayPermission(Context context) {
        if (OverlayPermissionChecker.checkOverlayPermissionAlias(context)) {
            return true;
        }
        Logger.error("缺少悬浮窗权限");
        return false;
    }

    public List<IslandPreset> getPresets() {
        return presetStore.getItems();
    }

    /**
     * Attaches the windows if needed, stops any running animation, then saves the preset's params;
     * List.get throws for an index outside the list.
     */
    public void showPreset(int index) {
        resolveContext(context);
        cancelPending();
        IslandPreset preset = presetStore.getItems().get(index);
        // A content type of 0 leaves the current content in place.
        if (preset.getContentType() != 0) {
            applyContent(preset.getContent());
        }
        presetStore.saveToDevice(index, preset.getParams());
    }

    /**
     * Prefers the running service's own context so that the accessibility overlay type is valid;
     * falls back to the given context when the service instance is null.
     */
    public void resolveContext(Context context) {
        if (isServiceRunning(context)) {
            MyAccessibilityService service = MyAccessibilityService.instance;
            if (service != null) {
                showWindow(service.asContext());
                return;
            }
            Logger.error("MyAccessibilityService.instance == null");
        }
        showWindow(context);
    }

    public void updatePreset(int index, DIParams params) {
        presetStore.updateItem(index, params);
    }

    public boolean isShowing() {
        return !dismissed;
    }
}
