/*
 * Shows a dialog-styled single-choice list and returns the chosen id to its caller. launch packs
 * the items, a title and the current id into an Intent. onCreate reads them back, and initList
 * builds one radio button per item through RadioGroupBuilder. A checked change restyles every
 * button, and a tap returns the tapped button's id as "selectId" with RESULT_OK after a 250 ms
 * delay. Pausing closes the dialog without a result.
 */
package com.zalrelia.fenrilix.view.setting.selectlist;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.setting.radio.RadioGroupBuilder;
import app.util.DialogUtils;
import app.util.DisplayUtils;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.setting.base.BaseActivity;

import java.util.ArrayList;

/**
 * 设置中的单选列表
 * 选中某一项后返回该项的ID
 */
public class SelectListActivity extends BaseActivity {
    public ArrayList<SelectItem> items;
    /**
     * Stays 0 when the Intent has no "selectId" extra.
     */
    public int selectedId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_click_event);
        Intent intent = getIntent();
        // With no Intent, items stays null and the title is not set before initList runs.
        if (intent != null) {
            String title = intent.getStringExtra("settingTitle");
            selectedId = intent.getIntExtra("selectId", 0);
            ((TextView) findViewById(R.id.tv_title)).setText(title);
            items = intent.getParcelableArrayListExtra("selectItemList");
        }
        DialogUtils.setDialogStyle(this, false, false);
        initList();
    }


    private void finishWithSelectId(int selectId) {
        Intent intent = new Intent();
        intent.putExtra("selectId", selectId);

        setResult(RESULT_OK, intent);
        finish();
    }

    private void onItemClicked(RadioButton button, View view) {
        // The button's view id is the value returned to the caller.
        selectItemDelayed(button.getId());
    }

    public final void selectItemDelayed(int selectId) {
        final Handler handler = new Handler();
        // The 250 ms delay keeps the dialog on screen after a tap, so the restyled checked button
        // is seen before finish().
        handler.postDelayed(() -> finishWithSelectId(selectId), 250);
    }

    public final void initList() {
        RadioGroup radioGroup = findViewById(R.id.rg_select_list);

        // The dimension is cut to whole pixels before conversion to sp; for example, 14.6 px
        // becomes 14 px.
        float textSize = (int) getResources().getDimension(R.dimen.font_setting_small);
        float textSizeInSp = DisplayUtils.px2sp(this, (int)textSize);
        int padding = DisplayUtils.dp2px(this, 8.0F);

        RadioGroupBuilder.populateRadioGroup(this, radioGroup, items, selectedId, true, textSizeInSp, padding);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every button is reset to the unselected style first, so only the newly checked
                // button ends up highlighted.
                for (int j = 0; j < radioGroup.getChildCount(); j++) {
                    if (radioGroup.getChildAt(j) instanceof RadioButton) {
                        RadioButton button = (RadioButton) radioGroup.getChildAt(j);

                        RadioGroupBuilder.setUnselectedStyle(SelectListActivity.this, button);
                    }
                }

                RadioButton checkedButton = findViewById(i);
                RadioGroupBuilder.setSelectedStyle(SelectListActivity.this, checkedButton);
            }
        });

        // Click listeners also fire when the already-checked button is tapped, which
        // onCheckedChanged would not do, so re-choosing the current item still returns a result.
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i) instanceof RadioButton) {
                RadioButton button = (RadioButton) radioGroup.getChildAt(i);
                button.setOnClickListener(view -> onItemClicked(button, view));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Any pause ends the dialog, leaving the caller with no RESULT_OK.
        finishWithAnimation();
    }


    /**
     * 启动Activity
     *
     * @param context             Context
     * @param items               选项列表
     * @param overlayRequestCode  请求码
     */
    public static void launch(Activity context, ArrayList<SelectItem> items,
                              String title, int selectId, int overlayRequestCode) {
        // The extra keys must match those read in onCreate: "selectItemList", "settingTitle" and
        // "selectId".
        Intent intent = new Intent(context, SelectListActivity.class);
        intent.putParcelableArrayListExtra("selectItemList", items);
        intent.putExtra("settingTitle", title);
        intent.putExtra("selectId", selectId);

        context.startActivityForResult(intent, overlayRequestCode);
        context.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }


}
