/*
 * Shows a warning dialog filled from a WarnData parcel in the launch intent and hands back which
 * button closed it. Callers launch it through start or startForResult, which send only a message
 * with the negative button hidden, and later pass the returned intent to isNegativeResult or
 * isPositiveResult. initView fills the title, message and button labels from the parcel; a click
 * goes to finishWithResult, which stores the choice under "warn_result" with RESULT_OK.
 */
package com.zalrelia.fenrilix.view.base.warn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.DialogActivity;
import com.zalrelia.fenrilix.view.customview.scrollview.ScrollviewSupportMaxHeight;

import app.util.DialogUtils;

public class WarnActivity extends DialogActivity implements View.OnClickListener {

    public static final int REQUEST_CODE = 3;
    /**
     * Stored under "warn_result"; isNegativeResult and isPositiveResult compare with the literals
     * 1 and 2, so these values must stay in step with them.
     */
    public static final int RESULT_NEGATIVE = 1,RESULT_POSITIVE = 2;

    public Button negativeButton, positiveButton;

    public static void start(Activity activity, String msg){
        startForResult(activity,msg,REQUEST_CODE);
    }

    public static void startForResult(Activity activity, String msg, int requestCode){
        Intent intent = new Intent(activity,WarnActivity.class);
        WarnData warnData = new WarnData();
        warnData.setMessage(msg);
        // Only a message is sent, with hideNegative set, so this dialog shows just the positive
        // button.
        warnData.setHideNegative(true);
        intent.putExtra("warn_data",warnData);
        activity.startActivityForResult(intent,requestCode);
        activity.overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
    }

    /**
     * Looks the views up on the given activity, so it has to be called on an activity already
     * showing the warn layout, or findViewById returns null.
     */
    public static void hidePositiveButton(Activity activity){
        Button btn = activity.findViewById(R.id.btn_positive);
        btn.setVisibility(View.GONE);

        ScrollviewSupportMaxHeight ns = activity.findViewById(R.id.ns_warn_contain);
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) ns.getLayoutParams();
        params.bottomToTop = R.id.btn_negative;
    }

    public static boolean isNegativeResult(Intent data){
        // A missing intent, missing extras or missing key (default -1) all give false; a dialog
        // finished by an outside touch sets no result, so both checks then return false.
        if(data==null || data.getExtras()==null) return false;
        int result = data.getExtras().getInt("warn_result",-1);
        if(result==-1) return false;
        return result == 1;
    }
    public static boolean isPositiveResult(Intent data){
        if(data==null || data.getExtras()==null) return false;
        int result = data.getExtras().getInt("warn_result",-1);
        if(result==-1) return false;
        return result == 2;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_warn);
        initView();
    }

    public final void initView(){


        super.setContainer(findViewById(R.id.cl_container));
        DialogUtils.setDialogStyle(this,false,false);

        // Turns off the platform's own outside-touch finish; outside touches are still handled by
        // DialogActivity.onTouchEvent through the container set above.
        this.setFinishOnTouchOutside(false);

        negativeButton = findViewById(R.id.btn_negative);
        positiveButton = findViewById(R.id.btn_positive);
        negativeButton.setOnClickListener(this);
        positiveButton.setOnClickListener(this);

        Intent intent = getIntent();
        // The buttons are already wired, so an intent with no WarnData still gives a working
        // dialog with the layout's own texts.
        if(intent==null) return;
        Bundle bundle = intent.getExtras();
        if(bundle==null) return;

        WarnData warnData = bundle.getParcelable("warn_data");
        if(warnData==null) return;

        if(!TextUtils.isEmpty(warnData.getTitle())){
            TextView textView = findViewById(R.id.tv_title);
            textView.setText(warnData.getTitle());
        }
        if(!TextUtils.isEmpty(warnData.getMessage())){
            TextView textView = findViewById(R.id.tv_warn);
            // The int from WarnData, 16 by default, is taken as a scaled-pixel size.
            textView.setTextSize(warnData.getTextSize());
            if(warnData.isHtml()){
                textView.setText(Html.fromHtml(warnData.getMessage()));
            }else{
                textView.setText(warnData.getMessage());
            }
            if(warnData.isCentered()) textView.setGravity(Gravity.CENTER);
        }
        if(!TextUtils.isEmpty(warnData.getNegativeText())){
            negativeButton.setText(warnData.getNegativeText());
        }
        if(!TextUtils.isEmpty(warnData.getPositiveText())){
            positiveButton.setText(warnData.getPositiveText());
        }
        // With the negative button gone, the positive one takes the bg_bottom_positive background
        // instead.
        if(warnData.isHideNegative()){
            negativeButton.setVisibility(View.GONE);
            positiveButton.setBackgroundResource(R.drawable.bg_bottom_positive);
        }
    }


    @Override
    public void onPause() {
        super.onPause();
    }

    public final void finishWithResult(int type){
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putInt("warn_result",type);
        intent.putExtras(bundle);
        // RESULT_OK is used for both buttons; the button is told apart only by the stored type.
        this.setResult(RESULT_OK,intent);
        finishWithAnimation();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.btn_negative:
                finishWithResult(RESULT_NEGATIVE);
                break;
            case R.id.btn_positive:
                finishWithResult(RESULT_POSITIVE);
                break;
        }
    }
}
