/*
 * Base renderer for the battery widgets. render and renderWidget run a fixed sequence that reveals
 * the main views and restyles them. They then either fill battery content chosen by the device
 * model or show an unlock message. renderStatus is the other path, drawing either an empty
 * container or a Bluetooth status message instead of batteries. Subclasses supply the layout id,
 * background and text styling, and the three show methods; bindDividers and bindOptionalViews are
 * hooks that do nothing here. The containerShown flag and the level fields persist between calls
 * on the same instance.
 */
package app.widget.battery;

import android.content.Context;
import android.view.View;
import android.widget.RemoteViews;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.widget.bean.WidgetBean;

import app.device.BluetoothWarning;

import app.fenrilix.core.AppSettings;

import app.widget.view.RemoteViewHelper;

public abstract class WidgetRenderer {

    /**
     * Sentinel value -1, which resetCache writes back into the four level fields.
     */
    public final int defaultValue = -1;
    public int leftLevel = defaultValue;
    public int rightLevel = defaultValue;
    public int caseLevel = defaultValue;
    public int deviceLevel = defaultValue;

    /**
     * Records whether showContainer has already made the container visible; resetContainer clears
     * it.
     */
    public boolean containerShown = false;

    public abstract int getLayoutId();

    public final void resetContainer(Context context, RemoteViews views, View created) {
        containerShown = false;
        RemoteViewHelper.setVisibility(views, created, R.id.container, View.GONE);
    }

    /**
     * Runs background, text, divider and optional-view styling in that order; the last two do
     * nothing unless a subclass overrides them.
     */
    public void bindViews(RemoteViews views, View created) {
        bindBackground(views, created);
        bindTextViews(views, created);
        bindDividers(views, created);
        bindOptionalViews(views, created);
    }

    public void bindDividers(RemoteViews views, View created) {}

    public void bindOptionalViews(RemoteViews views, View created) {}

    public void resetCache(){
        leftLevel = defaultValue;
        rightLevel = defaultValue;
        caseLevel = defaultValue;
        deviceLevel = defaultValue;
    }

    public abstract void bindBackground(RemoteViews views, View created);

    public abstract void bindTextViews(RemoteViews views, View created);

    /**
     * Hides the placeholder image and shows the background and content views. renderWidget and the
     * non-charging branch of renderStatus call this before filling content.
     */
    public final void bindPlaceholder(RemoteViews views, View created) {
        RemoteViewHelper.setVisibility(views, created, R.id.iv_placehold, View.GONE);
        RemoteViewHelper.setVisibility(views, created, R.id.iv_background, View.VISIBLE);
        RemoteViewHelper.setVisibility(views, created, R.id.ll_container, View.VISIBLE);
    }

    public void render(Context context, WidgetBean widget, RemoteViews views, View created) {
        renderWidget(context, widget, views, created, false);
    }

    public void renderWidget(Context context, WidgetBean widget, RemoteViews views, View created, boolean isPreview) {
        bindPlaceholder(views, created);
        showContainer(context, views, created);
        bindViews(views, created);
        // Previews always render battery content. Otherwise content requires AppSettings to report
        // ready, and the unlock message is shown in its place when it does not.
        if (isPreview || AppSettings.getInstance().isReady()) {
            // Each listed model maps to a single-picture or three-picture drawable set. The
            // default arm sits mid-list, but in Java it still only catches models that no case
            // names. So model 1 gets the airpods1 set, while 14 and 20 share the airpodspro set.
            switch (widget.getModel()) {
                case 5 -> {
                    showSingleBattery(context, views, created, widget, R.drawable.beatsx_2);
                }
                case 3 -> {
                    showSingleBattery(context, views, created, widget, R.drawable.powerbeats_3_2);
                }
                case 13 -> {
                    showSingleBattery(context, views, created, widget, R.drawable.powerbeats_4_2);
                }
                case 9 -> {
                    showSingleBattery(context, views, created, widget, R.drawable.beats_studio_3);
                }
                case 11 -> {
                    showBatteries(context, views, created, widget,
                            R.drawable.powerbestspro_left, R.drawable.powerbestspro_right, R.drawable.powerbestspro_case);
                }
                case 16 -> {
                    showSingleBattery(context, views, created, widget, R.drawable.beatsflex_2);
                }
                case 6 -> {
                    showSingleBattery(context, views, created, widget, R.drawable.beats_solo_3);
                }
                case 12 -> {
                    showSingleBattery(context, views, created, widget, R.drawable.beats_solo_pro);
                }
                default -> {
                    showBatteries(context, views, created, widget,
                            R.drawable.airpods1_left, R.drawable.airpods1_right, R.drawable.airpods1_case);
                }
                case 19 -> {
                    showBatteries(context, views, created, widget,
                            R.drawable.airpods3_left, R.drawable.airpods3_right, R.drawable.airpods3_case);
                }
                case 14 -> {
                    showBatteries(context, views, created, widget,
                            R.drawable.airpodspro_left, R.drawable.airpodspro_right, R.drawable.airpodspro_case);
                }
                case 20 -> {
                    showBatteries(context, views, created, widget,
                            R.drawable.airpodspro_left, R.drawable.airpodspro_right, R.drawable.airpodspro_case);
                }
                case 10 -> {
                    showSingleBattery(context, views, created, widget, R.drawable.airpods_max);
                }
                case 17 -> {
                    showBatteries(context, views, created, widget,
                            R.drawable.beats_studio_buds_left, R.drawable.beats_studio_buds_right, R.drawable.beats_studio_buds_case);
                }
                case 18 -> {
                    showBatteries(context, views, created, widget,
                            R.drawable.beats_fit_pro_left, R.drawable.beats_fit_pro_right, R.drawable.beats_fit_pro_case);
                }
            }
        }else {
            showStatusMessage(context, views, created, widget,
                    context.getResources().getString(R.string.unlock_desp));
        }
    }

    public void renderStatus(Context context, RemoteViews views, View created, WidgetBean widget) {
        // When the case-charging setting is on, the container is hidden and containerShown is
        // cleared, so the next showContainer call from renderWidget makes it visible again.
        // Otherwise the status message is drawn using the text from BluetoothWarning.
        boolean isCaseCharging = AppSettings.getInstance().getCaseCharging();
        //充电盒充电,显示空电盒
        if (isCaseCharging) {
            resetContainer(context, views, created);
        }else {
            //显示最底层
            bindPlaceholder(views, created);
            //刷新所有
            bindViews(views, created);
            // Container visibility is not touched on this branch, so it keeps whatever state the
            // last render left.
            showStatusMessage(context, views, created,
                    widget, BluetoothWarning.getBluetoothWarning(context));
        }
    }

    public abstract void showStatusMessage(Context context, RemoteViews views, View created,
                                           WidgetBean widget, String warning);

    public abstract void showBatteries(Context context, RemoteViews views, View created,
                                       WidgetBean widget, int leftIcon, int rightIcon, int caseIcon);

    public abstract void showSingleBattery(Context context, RemoteViews views, View created,
                                           WidgetBean widget, int icon);

    /**
     * Only the first call after construction or after resetContainer adds a VISIBLE action; later
     * calls return without touching any views.
     */
    public final void showContainer(Context context, RemoteViews views, View created) {
        if (!containerShown) {
            containerShown = true;
            RemoteViewHelper.setVisibility(views, created, R.id.container, View.VISIBLE);
        }
    }
}
