/*
 * First-run screen that opens AgreementActivity for a result as soon as it is created and then
 * acts on the choice returned. An accepted result records the agreement in AppPreferences,
 * notifies AgreementHandler and moves on to the main screen. A refusal shows a toast and closes
 * the screen. Any other result leaves this screen open, with a link that shows the agreement
 * again.
 */
package com.zalrelia.fenrilix.view.agreement;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import airpods.MainActivityIntents;

import app.fenrilix.core.AppPreferences;
import device.AgreementHandler;
import app.util.ToastUtils;

import com.zalrelia.fenrilix.R;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Request code that openAgreement passes to startActivityForResult; onActivityResult reacts
     * only when the returned code matches it.
     */
    public final int stage = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void onCloseClicked(View view) {
        finish();
    }

    private void onShowAgainClicked(View view) {
        openAgreement();
    }

    public final void initViews(){
        setStatusBarHidden();
        findViewById( R.id.btn_close).setOnClickListener( this::onCloseClicked);
        TextView textView = findViewById( R.id.tv_show_again);
        textView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG); //下划线
        textView.setOnClickListener( this::onShowAgainClicked);
        // The agreement opens immediately on creation; tv_show_again reopens it if it came back
        // without choice 1 or 2.
        openAgreement();
    }

    public final void openAgreement(){
        Intent intent = new Intent( this, AgreementActivity.class);
        startActivityForResult( intent, 1);
        overridePendingTransition( R.anim.slide_up_in, R.anim.fake_anim);
    }

    public final void goToMain(){
        Intent mainIntent = MainActivityIntents.createMainIntent( this);
        startActivity( mainIntent);
        overridePendingTransition( R.anim.slide_up_in, R.anim.fake_anim);
        // Finishing here keeps the welcome screen out of the back stack once the main screen is
        // shown.
        finish();
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK && requestCode == stage) {
            Bundle bundle = data.getExtras();
            if(bundle != null) {
                // A missing warn_result reads as -1, and, like any value other than 2 or 1, it
                // changes nothing.
                int result = bundle.getInt( "warn_result", -1);
                if(result == 2) {
                    AppPreferences.getInstance().setHasShowAgreement( true);
                    AgreementHandler.onAccepted( this);
                    goToMain();
                }else if( result == 1){
                    ToastUtils.showLongToast( getResources().getString(R.string.sorry));
                    finish();
                }
            }
        }
    }

    public void setStatusBarHidden() {
        ImmersionBar.with( this)
                .hideBar( BarHide.FLAG_HIDE_BAR)
                .init();
    }
}
