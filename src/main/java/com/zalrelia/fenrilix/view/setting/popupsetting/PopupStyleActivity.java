/*
 * Lets the user tune the popup's look while seeing it live: corner radius, title alignment,
 * animation order, width and vertical position. The activity's own window serves as the preview,
 * so the width and position sliders rewrite its WindowManager layout params relative to base
 * values captured after the first layout. Choices go to AppSettings or AppPreferences as they
 * change; the two window sliders save only when tracking stops, while the radius saves on every
 * step. The window slider listeners are attached only inside a one-shot layout callback, after
 * their saved progress has been restored.
 */
package com.zalrelia.fenrilix.view.setting.popupsetting;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.button.singleselectbutton.SingleSelectButton;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;
import com.mivorio.customizeview.button.slidebutton.SlideButton;

import app.fenrilix.core.AppPreferences;
import app.fenrilix.core.AppSettings;
import airpods.BatteryOffsetUtils;
import singleselect.SelectOption;
import singleselect.SingleSelectGroup;
import app.util.DialogUtils;
import app.util.DisplayUtils;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("NonConstantResourceId")
public class PopupStyleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Its background must be a GradientDrawable, since initRadius casts it to change the corner
     * radius.
     */
    public View cl;

    public TextView tvName;

    public SeekBar sbFillet;
    public SlideButton btnPos;

    public SeekBar sbWidthMargin;
    public SeekBar sbYMargin;
    public TextView tvProgress;
    public SlideButton btnAnim;
    /**
     * Window width and y read once after the first layout; slider offsets are added to these, and
     * both stay 0 until the callback in initMargins runs.
     */
    public int widthMargin = 0;
    public int yMargin = 0;
    public SeekBar.OnSeekBarChangeListener widthMarginChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int p1, boolean p2) {
            tvProgress.setText("" + seekBar.getProgress());
        }

        @Override
        public void onStartTrackingTouch(SeekBar p1) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            AppSettings settings = AppSettings.getInstance();
            settings.setAutoTimerInterval(seekBar.getProgress());
        }
    };
    /**
     * Attached to the width slider despite its name: live changes resize the window, and releasing
     * the slider saves the width offset.
     */
    public SeekBar.OnSeekBarChangeListener ySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            applyWidthMargin(i);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            AppSettings.getInstance().setPopupWidthOffset(seekBar.getProgress());
        }
    };
    /**
     * Attached to the bottom slider: live changes move the window vertically, and releasing it
     * saves the y offset.
     */
    public SeekBar.OnSeekBarChangeListener xySeekBarChangeListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onProgressChanged(SeekBar seekBar, int i, boolean z) {
            applyYPosition(i);
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            AppSettings.getInstance().setPopupYOffset(seekBar.getProgress());
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_close:
                finish();
                overridePendingTransition(R.anim.fake_anim, R.anim.slide_down_out);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_popup_style);
        initViews();
    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * initMarginBars restores slider progress before any listener is attached, so that restore
     * does not move the window; the saved offsets are applied later in initMargins.
     */
    public final void initViews() {
        DialogUtils.setDialogStyle(this, true, true);

        tvName = findViewById(R.id.tv_title);
        cl = findViewById(R.id.cl_container);

        AppSettings settings = AppSettings.getInstance();

        initMarginBars(settings);

        TextView closeTv = findViewById(R.id.tv_close);
        closeTv.setOnClickListener(this);

        initMargins();
        initPosition();
        initAnimation();
        initRadius();
    }

    public final void initAnimation() {
        SelectOption opt1 = new SelectOption(0, getString(R.string.battery_first));
        SelectOption opt2 = new SelectOption(1, getString(R.string.animation_first));

        // Static method reference: this choice only saves the flag and has no preview to update.
        SelectOption.OnSelectListener listener = PopupStyleActivity::onAnimationSelected;

        opt1.setOnSelectListener(listener);
        opt2.setOnSelectListener(listener);

        // The flag-1 option is placed first in the list, ahead of flag 0.
        List<SelectOption> options = new ArrayList<>();
        options.add(opt2);
        options.add(opt1);

        int selected = AppSettings.getInstance().getPopupAnimationOrder();
        LinearLayout animLayout = findViewById(R.id.ll_anim);
        new SingleSelectGroup(options, animLayout, this, selected);
    }

    public final void initRadius() {
        int startPx = AppPreferences.getInstance().getPopupCornerRadius();
        // The stored value is offset by 16dp before conversion: a stored 8 gives 24dp, which is
        // 48px at 2x density.
        int startPadding = DisplayUtils.dpToPx(this, startPx + 16);
        GradientDrawable gradientDrawable = (GradientDrawable) cl.getBackground();
        gradientDrawable.setCornerRadius(startPadding);
        GradientDrawable backgroundDrawable = (GradientDrawable) tvName.getBackground();
        // The first four entries are the top-left and top-right x/y radii, so the title rounds
        // only its top corners and meets the content below with square ones.
        backgroundDrawable.setCornerRadii(new float[]{startPadding, startPadding, startPadding, startPadding, 0, 0, 0, 0});
        SeekBar sbRadius = findViewById(R.id.sb_radius);
        sbRadius.setProgress(startPx);
        sbRadius.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean byUser) {
                // Saved on every progress step, not only when the slider is released.
                AppPreferences.getInstance().setPopupCornerRadius(progress);
                int padding = DisplayUtils.dpToPx(PopupStyleActivity.this, progress + 16);
                gradientDrawable.setCornerRadius(padding);
                backgroundDrawable.setCornerRadii(new float[]{padding, padding, padding, padding, 0, 0, 0, 0});
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    public final void initPosition() {
        SelectOption opt1 = new SelectOption(0, getString(R.string.position_center));
        SelectOption opt2 = new SelectOption(1, getString(R.string.position_left));

        SelectOption.OnSelectListener listener = this::onPositionSelected;

        opt1.setOnSelectListener(listener);
        opt2.setOnSelectListener(listener);

        List<SelectOption> options = new ArrayList<>();
        options.add(opt2);
        options.add(opt1);

        LinearLayout posLayout = findViewById(R.id.ll_name_position);

        int selected = AppPreferences.getInstance().getPopupTitlePosition();
        new SingleSelectGroup(options, posLayout, this, selected);
        applyTitleGravity(selected);
    }

    public final void initMargins() {
        View container = findViewById(R.id.cl_container);
        // The base width and y are read from the window attributes only once the container has
        // gone through its first global layout.
        container.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the base values are captured once; otherwise a later layout,
                // such as one caused by applyParams, would re-read values that already include an
                // offset and stack them.
                container.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                widthMargin = lp.width;
                yMargin = lp.y;
                sbWidthMargin.setOnSeekBarChangeListener(ySeekBarChangeListener);
                sbYMargin.setOnSeekBarChangeListener(xySeekBarChangeListener);
                // Saved offsets are applied directly here, because the earlier setProgress calls
                // ran before these listeners existed.
                applyWidthMargin(AppSettings.getInstance().getPopupWidthOffset());
                applyYPosition(AppSettings.getInstance().getPopupYOffset());
            }
        });
    }

    public static void onAnimationSelected(SingleSelectButton selected) {
        int flag = selected.getFlg();
        AppSettings.getInstance().setPopupAnimationOrder(flag);
    }

    private void onPositionSelected(SingleSelectButton selected) {
        int flag = selected.getFlg();
        AppPreferences.getInstance().setPopupTitlePosition(flag);
        applyTitleGravity(flag);
    }

    /**
     * Absolute, not incremental: each call starts from widthMargin, so repeated slider moves never
     * add up.
     */
    public final void applyWidthMargin(int value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = widthMargin + BatteryOffsetUtils.getScaledOffsetAlt(this, value);
        applyParams(lp);
    }

    public final void applyYPosition(int value) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.y = yMargin + BatteryOffsetUtils.getScaledOffset(this, value);
        applyParams(lp);
    }

    /**
     * 0 centers the title and 1 left-aligns it; any other value leaves the gravity unchanged.
     */
    public final void applyTitleGravity(int value) {
        switch (value) {
            case 0:
                tvName.setGravity(Gravity.CENTER);
                break;
            case 1:
                tvName.setGravity(Gravity.LEFT);
                break;
        }
    }

    /**
     * updateViewLayout throws IllegalArgumentException when the view is not attached to the window
     * manager; that case is only logged, so the activity keeps running.
     */
    private void applyParams(WindowManager.LayoutParams lp) {
        try {
            getWindowManager().updateViewLayout(getWindow().getDecorView(), lp);
        } catch (IllegalArgumentException ex) {
            ex.printStackTrace();
        }
    }

    public final void initMarginBars(AppSettings settings) {
        sbWidthMargin = findViewById(R.id.sb_left_right_margin);
        sbYMargin = findViewById(R.id.sb_bottom_margin);

        sbWidthMargin.setProgress(settings.getPopupWidthOffset());
        sbYMargin.setProgress(settings.getPopupYOffset());
    }
}
