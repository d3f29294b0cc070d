/*
 * Shows a rating dialog with a bad button and a good button. Both are handled by a
 * DefaultGradeHandler, and both then close the dialog. For a bad rating the handler receives
 * whether the do-not-ask-again box is ticked; for a good rating it receives this activity.
 */
package com.zalrelia.fenrilix.view.grade.view;

import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.DialogActivity;

import grade.DefaultGradeHandler;
import grade.FeedbackStarter;
import grade.GradeHandler;

import app.util.DialogUtils;

public class GradeActivity extends DialogActivity implements View.OnClickListener {
    public GradeHandler contentHelper;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_page_dialog_grade);
        initViews();
    }

    private void initViews() {
        setContainer(findViewById(R.id.root));
        //强制状态栏黑色
        DialogUtils.setDialogStyle(this,false,false);

        TextView tvGuideTip = findViewById(R.id.tv_grade_tip);
        String content = tvGuideTip.getText().toString();
        SpannableStringBuilder sp = new SpannableStringBuilder(content);
        // Finds the two-character word in the tip text and colours just those two characters with
        // colour value 0, which Android reads as fully transparent; if the word is absent, the
        // text is set unchanged.
        int startIndex = content.indexOf("缩进");
        if (startIndex >= 0) {
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(0);
            sp.setSpan(colorSpan,startIndex,startIndex + 2, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        tvGuideTip.setText(sp);
        //是否显示不在提示的勾选框
        if (!getIntent().getBooleanExtra("show_not_again",true)) {
            CheckBox notAgain = findViewById(R.id.cb_grade_not_no_more_tip);
            notAgain.setChecked(false);
            notAgain.setVisibility(View.GONE);
        }
        Button baddBtn = findViewById(R.id.bt_grade_bad_grade);
        Button btnGoodGrade = findViewById(R.id.bt_grade_good_grade);
        baddBtn.setOnClickListener(this);
        btnGoodGrade.setOnClickListener(this);
        contentHelper = new DefaultGradeHandler();
    }

    public final void startFeedback() {
        // Uses a fresh FeedbackStarter, not the contentHelper field, which this local variable
        // shadows.
        FeedbackStarter contentHelper = new FeedbackStarter();
        contentHelper.start();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.bt_grade_bad_grade) {
            CheckBox notAgain = findViewById(R.id.cb_grade_not_no_more_tip);
            contentHelper.onBadGrade(notAgain.isChecked());
            closeDialog();
        } else if(id == R.id.bt_grade_good_grade) {
            contentHelper.onGoodGrade(this);
            closeDialog();
        }

    }
}
