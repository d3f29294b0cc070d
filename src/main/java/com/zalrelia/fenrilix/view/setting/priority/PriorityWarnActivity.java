/*
 * Shows a dialog that explains one missing permission and offers to open it. launch passes the
 * permission type as the "priority_type" extra, and initViews turns that type into a WarnStrategy
 * whose text fills the dialog. For the overlay type, buildPermissionMessage builds the text from
 * the ROM type, the Android SDK level and live permission checks. onClick either dismisses the
 * dialog or asks the strategy to open the permission, returning RESULT_OK on success and showing a
 * failure text otherwise.
 */
package com.zalrelia.fenrilix.view.setting.priority;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.DialogActivity;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;

import app.device.rom.MiuiDetector;
import app.device.rom.RomTypeDetector;

import app.util.DialogUtils;

import permission.check.OverlayPermissionChecker;

import app.log.Logger;

import strategy.NotificationListenerStrategy;
import strategy.NotificationStrategy;
import strategy.PopupWindowStrategy;
import strategy.WarnStrategy;

/**
 * 获取应用不同的权限所对应的一些策略
 * 如通知权限、通知监听权限、悬浮窗权限
 */
public class PriorityWarnActivity extends DialogActivity implements View.OnClickListener {
    /**
     * Values for the "priority_type" extra; initViews maps each one to its own strategy and
     * message.
     */
    public static final int TYPE_NOTIFICATION_LISTENER = 1;
    public static final int TYPE_NOTIFICATION = 2;
    public static final int TYPE_POPUP_WINDOW = 3;

    public int priorityType;
    /**
     * Set once in initViews and used again in onClick, so both the shown text and the open action
     * come from the same strategy.
     */
    public WarnStrategy warnStrategy;

    public TextView tvWarn;
    public Button btnNegative;
    public Button btnPositive;

    /**
     * Must run after setContentView, because it looks up the container, buttons and text view in
     * the inflated layout.
     */
    public final void initViews() {
        setContainer(findViewById(R.id.cl_container));
        DialogUtils.setDialogStyle(this, false, false);
        btnNegative = findViewById(R.id.btn_negative);
        btnNegative.setOnClickListener(this);
        btnPositive = findViewById(R.id.btn_positive);
        btnPositive.setOnClickListener(this);

        // A missing extra falls back to the notification listener type.
        priorityType = getIntent().getIntExtra("priority_type", TYPE_NOTIFICATION_LISTENER);
        tvWarn = findViewById(R.id.tv_warn);

        switch (priorityType) {
            case TYPE_NOTIFICATION_LISTENER:
                String warnNotificationListener = getResources().getText(R.string.open_notification_listener_desp).toString();
                warnStrategy = new NotificationListenerStrategy(this, warnNotificationListener);
                break;
            case TYPE_NOTIFICATION:
                String warnNotification = getResources().getText(R.string.open_notification_desp).toString();
                warnStrategy = new NotificationStrategy(this, warnNotification);
                break;
            case TYPE_POPUP_WINDOW:
                String warnMessage = buildPermissionMessage();
                warnStrategy = new PopupWindowStrategy(this, warnMessage);
                break;

            default:
                Logger.e("未设置权限类型");
                break;
        }
        // The shown text is taken back from the strategy, not from the local string handed to its
        // constructor.
        tvWarn.setText(warnStrategy.getWarnText());
    }


    // 根据不同类型的平台，构建不同的权限要求提示文字
    public final String buildPermissionMessage() {
        RomTypeDetector detector = new RomTypeDetector();
        String need = getResources().getString(R.string.need_open_permission);
        String popups = getResources().getString(R.string.ensure_popups);
        String draw = getResources().getString(R.string.draw_over_other_apps);
        String background = getResources().getString(R.string.start_in_background);
        String popUpWindow = getResources().getString(R.string.display_popup_window);
        String startInBackground = getResources().getString(R.string.start_in_background);

        String permiss = getResources().getString(R.string.permission);

        String message;
        // Each branch returns its own text, except for two cases that reach the fallback below:
        // case 2 with a negative version, and an unknown ROM type.
        switch (detector.getRomType()) {
            case 1:
                return need + draw + popups;
            case 2:
                int version = MiuiDetector.getVersion();
                // A negative version skips the switch and uses the generic two-option fallback.
                if (version >= 0) {
                    if (version < 11) {
                        return need + background + popups;
                    } else {
                        // Example: version 12, checkPermission false and no overlay permission
                        // gives need + background + "\n" + popUpWindow + popups.
                        if (MiuiDetector.checkPermission(this)) {
                            message = need + popUpWindow;
                        } else {
                            message = need + background;
                            if (!OverlayPermissionChecker.checkOverlayPermissionAlias(this)) {
                                message += "\n" + popUpWindow;
                            }
                        }
                        return message + popups;
                    }
                }
                break;
            case 4:
                // From Android P onward, case 4 asks for background start instead of drawing over
                // other apps.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    return need + background + popups;
                }
                return need + draw + popups;
            case 5:
                // Below Android Q, case 5 omits the popup_other paragraph; from Q on it adds that
                // text after a blank line.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                    return need + startInBackground + permiss + popups;
                }
                return need + startInBackground + permiss + "\n\n"
                        + getResources().getString(R.string.popup_other) + popups;

            default:
                break;

        }
        // Fallback text offers two alternatives joined by the "or" string: background start, or
        // drawing over other apps.
        return need + startInBackground + permiss + "\n"
                + getResources().getString(R.string.or)
                + "\n" + draw + permiss + popups;
    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.btn_negative) {
            finishWithAnimation();
        } else if (id == R.id.btn_positive) {
            // The strategy reports whether the permission was opened; the dialog stays open only
            // when it was not.
            boolean isOpen = warnStrategy.openPermission();
            if (!isOpen) {
                tvWarn.setText(getResources().getText(R.string.open_priority_fail));
                // After a failure, the failure text replaces the warning and the positive button
                // is hidden, so the user can only dismiss.
                WarnActivity.hidePositiveButton(this);
            } else {
                // The caller receives RESULT_OK under the request code it passed to launch.
                setResult(RESULT_OK);
                finishWithAnimation();
            }
        }
    }

    /**
     * 启动Activity
     *
     * @param context             Context
     * @param priorityType        权限类型
     * @param overlayRequestCode  请求码
     */
    public static void launch(Activity context, int priorityType, int overlayRequestCode) {
        Intent intent = new Intent(context, PriorityWarnActivity.class);
        intent.putExtra("priority_type", priorityType);
        context.startActivityForResult(intent, overlayRequestCode);
        // Runs right after startActivityForResult so the slide-in applies to this dialog's
        // entrance.
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause closes the dialog, including one caused by another screen opening on top of
        // it.
        finishWithAnimation();
    }
}
