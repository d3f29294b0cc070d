/*
 * A test screen with confirm and cancel buttons for payment flows. Confirm finishes with
 * RESULT_OK. Cancel finishes without setting a result, so the caller receives RESULT_CANCELED.
 */
package com.zalrelia.fenrilix.personal.pay.old;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelia.fenrilix.R;

/**
 * 支付页面的测试界面
 */

public class PayTestActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
            case R.id.button_confirm:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.button_cancel:
                // No setResult, so the caller gets RESULT_CANCELED and null data by default.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_test);

        Button confirm = findViewById(R.id.button_confirm);
        Button cancel = findViewById(R.id.button_cancel);

        // Both buttons share this activity as listener and are told apart by id in onClick.
        confirm.setOnClickListener(this);
        cancel.setOnClickListener(this);
    }
}
