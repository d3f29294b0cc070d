/*
 * Agreement prompt shown on the shared warning layout. It fills in the title, the message and both
 * button labels, and turns the agreement name inside the message into a link that opens the
 * agreement through AgreementNavigator.
 */
package com.zalrelia.fenrilix.view.agreement;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.device.AgreementNavigator;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.base.warn.WarnActivity;

public class AgreementActivity extends WarnActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
    }

    /**
     * The span starts at the first 《 in the content, or at 0 if there is none, and covers the
     * agreement name plus two characters for the surrounding brackets. For example, with a
     * four-character name and 《 at index 3, the span runs from 3 to 9.
     */
    public final void applyClickableAgreement(String content, TextView textView) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(content);
        // 添加点击事件
        int idx = content.indexOf("《");
        idx = idx < 0 ? 0 : idx;
        spannableStringBuilder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                AgreementNavigator.openAgreement( AgreementActivity.this);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.main));
                ds.setUnderlineText(true);
            }
        }, idx, idx + getResources().getString(R.string.agreement).length() + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The transparent highlight hides the tap flash, and LinkMovementMethod is what lets the
        // ClickableSpan receive taps at all.
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(spannableStringBuilder);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public final void initViews(){
        // Touches outside the dialog do not close it, so the user has to choose a button; the
        // agreement name fills both placeholders of welcome_agree.
        setFinishOnTouchOutside(false);
        TextView textView = findViewById( R.id.tv_warn);
        textView.setTextColor( getResources().getColor(R.color.text_main));
        textView.setTextSize( 16);
        String title = getResources().getString(R.string.agreement);
        applyClickableAgreement( String.format(getString(R.string.welcome_agree), title, title), textView);
        textView = findViewById( R.id.tv_title);
        textView.setText( title);

        Button button;
        button = findViewById(R.id.btn_negative);
        button.setText(getResources().getString(R.string.refuse));

        button = findViewById(R.id.btn_positive);
        button.setText(getResources().getString(R.string.agree));
    }

}
