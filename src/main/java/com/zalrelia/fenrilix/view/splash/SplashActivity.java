/*
 * Shows the splash layout, then sends the user on from a task posted to a text view's message
 * queue, so the move happens after onCreate returns. It opens the welcome screen if the agreement
 * has not been shown, or the main screen otherwise. In both cases it finishes itself so it stays
 * out of the back stack.
 */
package com.zalrelia.fenrilix.view.splash;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import airpods.MainActivityIntents;

import app.fenrilix.core.AppPreferences;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.view.agreement.WelcomeActivity;

public class SplashActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		initViews();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void initViews() {
        TextView textView = findViewById(R.id.tv_view);
        // post queues goToNext on the UI thread, so startActivity runs after onCreate returns
        // rather than inside it.
        textView.post(() -> goToNext());
    }

    private void goToNext() {
        startNextScreen();
    }

    public final void startNextScreen() {
        // The agreement flag decides the route. Each branch uses its own entry animation, then
        // finishes.
        if (!AppPreferences.getInstance().getHasShowAgreement()) {
            startActivity(new Intent(this, WelcomeActivity.class));
            overridePendingTransition(R.anim.slide_right_in, R.anim.fake_anim);
            finish();
        } else {
            startActivity(MainActivityIntents.createMainIntent(this));
            overridePendingTransition(R.anim.slide_up_in, R.anim.fake_anim);
            finish();
        }
    }
}
