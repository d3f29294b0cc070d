/*
 * Dialog-styled screen for notification preferences: an on/off row, a notification type choice and
 * a status-bar icon choice, each read from and written back to the AppSettings singleton. The two
 * choice groups are built first and kept in fields, so the on/off state can then enable or disable
 * both together. Selecting an option saves its flag and refreshes a preview image right away.
 * Turning notifications on is only possible while the system reports notifications enabled for the
 * app; otherwise the row opens PriorityWarnActivity instead.
 */
package com.zalrelia.fenrilix.view.setting.notificationsetting;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.DialogActivity;
import com.zalrelia.fenrilix.view.customview.button.singleselectbutton.SingleSelectButton;
import com.zalrelia.fenrilix.view.setting.priority.PriorityWarnActivity;
import com.mivorio.customizeview.button.slidebutton.SlideButton;

import app.fenrilix.core.AppSettings;
import app.log.Logger;
import androidx.core.app.NotificationManagerCompat;
import singleselect.SelectOption;
import singleselect.SingleSelectGroup;
import app.util.DialogUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NotificationSettingActivity extends DialogActivity implements View.OnClickListener {
    /**
     * Created in initTypeSection, and mIconSsg in initStatusBarSection; both are null until then,
     * so enableNotifications and disableNotifications must only run after those methods.
     */
    public SingleSelectGroup mTypeSsg;
    public SingleSelectGroup mIconSsg;
    public final int requestCode = 1;

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finishWithAnimation();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_setting);
        initViews();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Order matters: both selection sections must create mTypeSsg and mIconSsg before
     * applyNotificationState uses them, and initOpenSwitch runs first so a system-level block has
     * already forced the stored flag to false by the time it is read at the end.
     */
    public final void initViews() {
        DialogUtils.setDialogStyle(this, true, false, true, 0.6f);
        setContainer(findViewById(R.id.cl_container));

        TextView closeTv = findViewById(R.id.tv_close);
        closeTv.setOnClickListener(this);

        initOpenSwitch();
        initTypeSection();
        initStatusBarSection();
        applyNotificationState(AppSettings.getInstance().getNotifyOn());
    }

    private void onStatusBarSelected(SingleSelectButton selected) {
        int flag = selected.getFlg();
        AppSettings.getInstance().setNotificationIconStyle(flag);
        showStatusIcon(flag);
    }

    /**
     * Maps the icon style flag to its preview drawable: 0 and 1 each have one, and any other value
     * leaves the current background in place.
     */
    public final void showStatusIcon(int flg) {
        ImageView iv = findViewById(R.id.iv_status_icon);
        switch (flg) {
            case 0:
                iv.setBackground(getDrawable(R.drawable.icon_notification_2_10));
                break;
            case 1:
                iv.setBackground(getDrawable(R.drawable.icon_notification_10));
                break;
        }
    }
    private void onTypeSelected(SingleSelectButton selected) {
        int flag = selected.getFlg();
        AppSettings.getInstance().setNotificationTypeId(flag);
        showTypePreview(flag);
        Logger.log(flag);
    }

    /**
     * Type ids are 1 and 2 in initTypeSection; 1 picks the text preview and every other value,
     * including 2, picks the image preview.
     */
    public final void showTypePreview(int flg) {
        int resId = flg != 1 ? R.drawable.notification_image : R.drawable.notification_text;
        showNotificationImage(resId);
    }

    /**
     * The slider is set non-interactive, so this row click is the only way to toggle it; the new
     * state is saved and pushed to both choice groups at once.
     */
    private void onOpenToggleClicked(SlideButton btn, AppSettings settings, View v) {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            boolean newState = !btn.isChecked();
            btn.setChecked(newState);
            settings.setNotifyOn(newState);
            applyNotificationState(newState);
        } else {
            goToPriorityWarn();
        }
    }

    public final void goToPriorityWarn() {
        PriorityWarnActivity.launch(this, 2, 1);
    }

    /**
     * If the system has notifications off for the app, the stored preference is overwritten with
     * false, so the screen cannot show notifications as on while they are blocked.
     */
    public final void initOpenSwitch() {
        AppSettings settings = AppSettings.getInstance();
        SlideButton btn = findViewById(R.id.btn_open);
        btn.setInteractive(false);
        btn.setCircleCheckedColor(getResources().getColor(R.color.main));

        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            btn.setChecked(settings.getNotifyOn());
        } else {
            settings.setNotifyOn(false);
            btn.setChecked(false);
        }

        // The lambda captures this method's btn and settings, so every later click works on these
        // same instances.
        findViewById(R.id.ll_notification).setOnClickListener(v -> onOpenToggleClicked(btn, settings, v));
    }

    public final void applyNotificationState(boolean enabled) {
        if (enabled) enableNotifications();
        else disableNotifications();
    }

    public final void enableNotifications() {
        mTypeSsg.enable();
        mIconSsg.enable();
    }

    public final void disableNotifications() {
        mTypeSsg.disable();
        mIconSsg.disable();
    }

    /**
     * Flags 0 and 1 are the values showStatusIcon handles; the stored style preselects the group
     * and sets the first preview.
     */
    public final void initStatusBarSection() {
        SelectOption opt1 = new SelectOption(0, getString(R.string.bar));
        SelectOption opt2 = new SelectOption(1, getString(R.string.number));

        SelectOption.OnSelectListener listener = this::onStatusBarSelected;

        opt1.setOnSelectListener(listener);
        opt2.setOnSelectListener(listener);

        List<SelectOption> options = new ArrayList<>();
        options.add(opt1);
        options.add(opt2);

        LinearLayout iconLayout = findViewById(R.id.ll_status_bar_icon);

        int selected = AppSettings.getInstance().getNotificationIconStyle();
        mIconSsg = new SingleSelectGroup(options, iconLayout, this, selected);
        showStatusIcon(selected);
    }

    public final void initTypeSection() {
        SelectOption opt1 = new SelectOption(1, getString(R.string.text));
        SelectOption opt2 = new SelectOption(2, getString(R.string.image));

        SelectOption.OnSelectListener listener = this::onTypeSelected;

        opt1.setOnSelectListener(listener);
        opt2.setOnSelectListener(listener);

        List<SelectOption> options = new ArrayList<>();
        options.add(opt1);
        options.add(opt2);

        LinearLayout typeLayout = findViewById(R.id.ll_notification_type);

        int initialValue = AppSettings.getInstance().getNotificationTypeId();
        mTypeSsg = new SingleSelectGroup(options, typeLayout, this, initialValue);
        showTypePreview(initialValue);
        Logger.log(initialValue);
    }

    /**
     * Decodes the bitmap only to read its pixel size, then sizes the view to a fixed 70dp width
     * with the same aspect ratio.
     */
    public final void showNotificationImage(int resId) {
        ImageView iv = findViewById(R.id.iv_notification);

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);

        int bw = bitmap.getWidth();
        int bh = bitmap.getHeight();

        // keep the image's aspect ratio at a fixed width
        int width = DisplayUtils.dpToPx(this, 70);
        ViewGroup.LayoutParams params = iv.getLayoutParams();
        // The float cast keeps the fraction: a 200×100 bitmap at 2x density gives width 140px and
        // height 100/200 × 140 = 70px.
        params.height = (int) ((float) bh / bw * width);
        params.width = width;
        iv.setBackground(getDrawable(resId));
    }
}
