package com.valberex.calll.showw.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;

import com.valberex.calll.showw.R;
import com.valberex.calll.showw.base.BaseActivity;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

/**
 * A text field and a submit button. Empty text shows a tip; otherwise the text is handed on as a
 * plain-text send intent and the screen closes.
 */
public class FeedbackActivity extends BaseActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initView() {
        QMUITopBarLayout topBar = findViewById(R.id.topbar);
        topBar.setTitle("意见反馈");
        topBar.addLeftBackImageButton().setOnClickListener(view -> finish());
        EditText content = findViewById(R.id.et_feedback);
        findViewById(R.id.btn_submit).setOnClickListener(view -> {
            String text = content.getText().toString();
            if (TextUtils.isEmpty(text)) {
                showErrorTip(view, "请输入反馈内容");
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("text/plain");
            intent.putExtra(Intent.EXTRA_TEXT, text);
            startActivity(intent);
            finish();
        });
    }
}
