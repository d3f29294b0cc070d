/*
 * Shows an introduction to one paid feature, chosen by a ProFuncItem passed in the intent extra
 * "proFunction". initFromIntent sets the title, then the item's type decides which preview to
 * reveal: a headset animation, a radio group of headset-key or tap-call options, or one of several
 * fixed sections. An optional unlock button and a description follow. Clicks either finish
 * plainly, finish with RESULT_OK or open the web view, and onPause finishes the screen whenever it
 * leaves the foreground.
 */
package com.zalrelia.fenrilix.personal.pay.view.profunctionintroduce;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.customview.profuncintroduce.OnOffHeadsetView;
import com.zalrelia.fenrilix.view.setting.WebViewActivity;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;

import app.log.Logger;

import app.setting.radio.RadioGroupBuilder;

import app.setting.option.HeadsetKeyOptions;
import app.setting.option.OptionSource;
import app.setting.option.TapCallOptions;

import app.fenrilix.core.AppSettings;

import app.util.DisplayUtils;
import app.util.DialogUtils;

/**
 * 此Activity用于将会员功能做简单介绍
 */
public class ProFuncIntroduceActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set in initFromIntent before the type switch; showHeadsetView adds its view here, so the
     * field must be assigned first.
     */
    public LinearLayout listContainer;
    public OnOffHeadsetView headsetView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131427375);
        // Runs after setContentView because it looks up views in the inflated layout.
        initFromIntent();
        findViewById(R.id.activity_pro_function_introduce_more).setOnClickListener(this);
        findViewById(R.id.btn_pay).setOnClickListener(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause finishes the screen, so it is gone once another screen covers it.
        finishWithTransition();
    }

    /**
     * 解析意图，根据type的不同，加载不同的视图
     */
    private void initFromIntent() {
        DialogUtils.setDialogStyle(this,false,false);

        Intent intent = getIntent();
        if (intent != null) {
            ProFuncItem proFuncItem = intent.getParcelableExtra("proFunction");
            // A missing item leaves the layout as inflated, with no change to the title, preview,
            // button or description.
            if (proFuncItem == null) return;
            this.listContainer = (LinearLayout) findViewById(R.id.activity_pro_function_introduce_list_container);
            TextView tvTitle = (TextView) findViewById(R.id.activity_pro_function_introduce_title);
            tvTitle.setText(proFuncItem.getTitle());

            // Types 0 and 1 show the headset animation with false or true; types 2 and 3 check
            // index 3 or 2 of the headset-key options; type 7 checks index 0 of the tap-call
            // options; unknown types show no preview.
            switch (proFuncItem.getType()) {
                case 0:
                    showHeadsetView(false);
                    break;
                case 1:
                    showHeadsetView(true);
                    break;
                case 2:
                    showDefaultRadioGroup(3);
                    break;
                case 3:
                    showDefaultRadioGroup(2);
                    break;
                case 4:
                    findViewById(R.id.activity_pro_function_introduce_realtime_subtitle).setVisibility(View.VISIBLE);
                    // Below API N, the current-content part is hidden and the button row's right
                    // margin is set to zero.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
                        findViewById(R.id.activity_pro_function_introduce_realtime_subtitle_current_content).setVisibility(View.GONE);
                        LinearLayout linearLayout = (LinearLayout)findViewById(R.id.activity_pro_function_introduce_button_layout);
                        ((LinearLayout.LayoutParams) linearLayout.getLayoutParams()).rightMargin = 0;
                    }
                    break;
                case 5:
                    findViewById(R.id.activity_pro_function_introduce_sync_cloud).setVisibility(View.VISIBLE);
                    break;
                case 6:
                case 8:
                    findViewById(R.id.activity_pro_function_introduce_text_task).setVisibility(View.VISIBLE);
                     // Type 8 shares type 6's section but swaps in a different image.
                     if (8 == proFuncItem.getType()) {
                         ImageView imgContent = (ImageView) findViewById(R.id.activity_pro_function_introduce_text_task_content);
                         imgContent.setImageResource(2131165638);
                    }
                    break;
                case 7:
                    showRadioGroup(TapCallOptions.getInstance(), 0);
                    break;
                default:
                    break;
            }

            // The unlock button replaces the learn-more container; clicking it only finishes the
            // screen, with no result set.
            if (proFuncItem.isShowButton()) {
                View btnLearnMore = findViewById(R.id.activity_pro_function_introduce_more_container);
                btnLearnMore.setVisibility(View.GONE);
                Button btnUnlock = (Button) findViewById(R.id.activity_pro_function_introduce_experience_for_free);
                btnUnlock.setVisibility(View.VISIBLE);
                btnUnlock.setOnClickListener(this);
            }

            // A null description keeps the layout's own text.
            if(proFuncItem.getDescription()!=null){
                TextView tvProDes=(TextView) findViewById(R.id.activity_pro_function_introduce_description);
                tvProDes.setText(proFuncItem.getDescription());
            }


        }
    }

    /**
     * 展示默认的单选按钮文本
     */
    public final void showDefaultRadioGroup(int checkedIndex){
        OptionSource radioGroupOptions = HeadsetKeyOptions.getInstance();
        showRadioGroup(radioGroupOptions, checkedIndex);
    }

    public final void showRadioGroup(OptionSource radioGroupOptions, int checkedIndex) {
        RadioGroup radioGroup;
        radioGroup = (RadioGroup) findViewById(R.id.activity_pro_function_introduce_radio_group);
        radioGroup.setVisibility(View.VISIBLE);
        // getDimension returns pixels, which are cut to an int before conversion; for example,
        // 30.6 px becomes 30 px and is then turned into dp.
        float radius = DisplayUtils.px2dp(this, (int) getResources().getDimension(2131099816));
        // 4 dp is converted to pixels for the spacing argument.
        int horizontalSpace = DisplayUtils.dp2px(this, 4);
        RadioGroupBuilder.populateRadioGroup(this, radioGroup, radioGroupOptions.buildItems(this),
                checkedIndex, false, radius, horizontalSpace);
    }

    /**
     * 显示耳机的动画性能视图
     */
    public final void showHeadsetView(boolean ofHeadset){
        headsetView = new OnOffHeadsetView(this);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width fills the container; height is fixed at 180 dp, converted to pixels, which
        // replaces WRAP_CONTENT.
        layoutParams.height = DisplayUtils.dp2px(this, 180);
        listContainer.addView(headsetView, layoutParams);
        // The view is added to the container first, then startThreads is called with the flag
        // chosen by the type switch.
        headsetView.startThreads(ofHeadset);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK is handled, and only when the unlocked flag is
        // already set; RESULT_OK is then passed on and the screen closes with a transition.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    if (AppSettings.getInstance().isUnlocked()) {
                        setResult(RESULT_OK);
                        finish();
                        overridePendingTransition(2130771998, 2130772019);
                        Logger.info("unlock - 1");
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.activity_pro_function_introduce_experience_for_free) {
            finish();
        } else if (id == R.id.btn_pay) {
            // btn_pay reports RESULT_OK to the caller, while the unlock button above finishes
            // without setting a result.
            setResult(RESULT_OK);
            finish();
        } else if (id == R.id.activity_pro_function_introduce_more) {
            WebViewActivity.startDefault(this);
        }

    }


}
