/*
 * Screen for editing a single text value. It shows a name, a hint and a starting text taken from a
 * SetTextBean in the launch intent, and the finish button returns the entered text to the caller.
 * The back button closes without setting a result, so the caller gets the default cancelled
 * result. Both exits slide the page out with the same animation.
 */
package com.zalrelia.fenrilix.view.setting;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.zalrelia.fenrilix.R;
import com.zalrelia.fenrilix.bean.SetTextBean;

import utils.ActivityUtils;
import app.util.ToastUtils;

/**
 * 文本编辑页面
 */
public class SetTextActivity extends AppCompatActivity
        implements View.OnClickListener {

    public EditText editText;
    public SetTextBean textBean;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_name);
        initViews();
    }

    private void initViews() {
        ActivityUtils.initWindow(this);

        View btnBack = findViewById(R.id.mIvBack);
        btnBack.setOnClickListener(this);
        View btnFinish = findViewById(R.id.mTvFinish);
        btnFinish.setOnClickListener(this);

        editText = findViewById(R.id.mEditText);
        Intent intent = getIntent();
        if (intent != null) {
            textBean = intent.getParcelableExtra("set_text_init");
            // A missing extra falls back to the set_text_default string for name, hint and text
            // alike, so later code such as the empty-input toast can read textBean.
            if (textBean == null) {
                String defVal = getResources().getString(R.string.set_text_default);
                textBean = new SetTextBean(defVal, defVal, defVal);
            }
            editText.setText(textBean.getText());
            editText.setHint(textBean.getHint());
            TextView tvName = findViewById(R.id.mTvName);
            tvName.setText(textBean.getName());
        }
    }

    public final void closeWithAnimation() {
        finish();
        // Runs after finish so that this exit animation replaces the default transition.
        overridePendingTransition(R.anim.fixed, R.anim.slide_out);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.mIvBack) {
            closeWithAnimation();
        } else if (id == R.id.mTvFinish) {
            String text = editText.getText().toString();
            // Empty input is rejected: the hint is shown as a toast and the page stays open.
            if (TextUtils.isEmpty(text)) {
                ToastUtils.showShortToast(textBean.getHint());
                return;
            }
            Intent intent = new Intent();
            // The entered text goes back under the set_text extra together with RESULT_OK.
            intent.putExtra("set_text", text);
            setResult(RESULT_OK, intent);
            closeWithAnimation();
        }
    }
}
