/*
 * Screen where the user types a feedback message of up to 150 characters and submits it. onCreate
 * inflates the layout, then initView sets up the counter, the length filter and the hint.
 * setListener runs after that, because it uses the et_hint and enter_btn fields that initView
 * assigns. Submitting shows a progress bar and passes the text to meService. onFeedbackSaved then
 * closes the bar and, on success, returns the saved feedback to the caller as an OK result.
 */
package com.quavalix.anxindoctor.biz.me;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.vo.FeedBackCommon;

@Route(path = "/me/view/createFeedback")
public class CreateFeedbackActivity extends BaseActivity {
    @Autowired
    MeService meService;

    @BindView(R.id.edit_text_et)
    EditText edit_text_et;
    private TextView et_hint;
    private Button enter_btn;
    /**
     * Caps the input: the LengthFilter enforces it and the counter text shows it.
     */
    private int maxLength = 150;


    /**
     * On failure (t non-null) only the progress bar closes; the screen stays open with the text,
     * so the user can submit again, and no result is set.
     */
    private void onFeedbackSaved(Throwable t, FeedBackCommon feedback) {
        closeProgressBar();
        if (t == null) {
            Intent intent = new Intent();
            // The caller reads the saved item back under the extra key feedBack.
            intent.putExtra("feedBack", feedback);
            setResult(RESULT_OK, intent);
            finishWithAnimation();
        }
    }


    private void setListener() {
        edit_text_et.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // For example, 12 typed characters show "12 / 150".
                et_hint.setText(s.length() + " / " + maxLength);
                // Any non-empty text enables submit, including text that is only whitespace.
                enter_btn.setEnabled(s.length() > 0);
            }
        });
        enter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void initView() {
        titleBar.setHeader("", "提交反馈", "", R.drawable.back_icon, 0, 0);
        et_hint = (TextView) findById(R.id.et_hint);
        enter_btn = (Button) findById(R.id.enter_btn);
        // Stays disabled until the text watcher sees at least one character.
        enter_btn.setEnabled(false);
        et_hint.setText("0 / " + maxLength);
        InputFilter[] filters = {new InputFilter.LengthFilter(maxLength)};
        edit_text_et.setFilters(filters);
        // characters 20..25 ("1个工作日") are highlighted
        SpannableString openScreenHintSpan = StringUtils.colorSpan("请输入您的宝贵意见或建议，示例医疗预计在1个工作日内回复您~", 20, 25, Color.parseColor("#F5B453"));
        edit_text_et.setHint(openScreenHintSpan);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.add_common_activity_1);
        initView();
        setListener();
    }

    public void save() {
        String content = edit_text_et.getText().toString();
        startProgressBar(R.string.wait_time);
        meService.addFeedBack(content, (t, feedBack) -> onFeedbackSaved(t, feedBack));
    }


}
