/*
 * Edits the doctor's notice text and its public switch, and returns the saved values to the
 * caller. The starting values come from the "isNo" and "notice" intent extras. The enter button
 * compares the current switch and text with them and either finishes at once or sends them through
 * commitDoctorNotice. On success the new text and flag are put in the result intent under the same
 * keys with RESULT_OK.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;

/**
 * 医生公告
 */
@Route(path = "/bizSetting/view/setDoctorNotice")
public class DoctorNoticeActivity extends BaseActivity implements View.OnClickListener {

    private ToggleButton public_Toggle_Button;
    private Button enter_btn;
    /**
     * Limit applied to the edit text and shown in the counter; for example, 15 typed characters
     * show "15/200".
     */
    private int maxLength = 200;
    /**
     * Flag as received: 1 when the switch is on and 2 when it is off. defaultNo is used when the
     * extra is absent.
     */
    private int isNo;
    private int defaultNo = 1;
    private String notice;
    @BindView(R.id.et_text)
    EditText et_text;
    @BindView(R.id.tv_hint)
    TextView tv_hint;

    @BindView(R.id.tv_top_hint)
    TextView tv_top_hint;

    @Autowired
    BizSettingModule bizSettingModule;

    /**
     * 提交医生公告
     */
    private void commitNotice() {
        int no = public_Toggle_Button.isChecked() ? 1 : 2;
        String context = et_text.getText().toString();
        // Nothing changed, so the screen closes without a request and without setting a result. A
        // null starting notice never equals the text, so in that case the notice is always
        // submitted.
        if ((no == isNo) && (context.equals(notice))) {
            finish();
            return;
        }
        startProgressBar(getString(R.string.commit_now));
        bizSettingModule.getBizSetCmdService().commitDoctorNotice(no, context, (throwable, s) -> {
            onCommitResult(context, no, throwable, s);
        });
    }

    private void onCommitResult(String context, int no, Throwable throwable, String s) {
        closeProgressBar();
        // On failure only the progress bar closes; the doctor stays on the screen with no message.
        if (throwable == null) {
            Intent intent = new Intent();
            intent.putExtra("notice", context);
            intent.putExtra("isNo", no);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }
    }

    private void initData() {
        isNo = getIntent().getIntExtra("isNo", defaultNo);
        notice = getIntent().getStringExtra("notice");
        // The listener set in initListener fires only if this call changes the switch state, so
        // setEditHint is also called directly below.
        public_Toggle_Button.setChecked(isNo == 1);
        et_text.setText(notice);
        setEditHint(public_Toggle_Button.isChecked());
        et_text.requestFocus();
    }

    private void initListener() {
        enter_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitNotice();
            }
        });
        public_Toggle_Button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setEditHint(isChecked);
            }
        });
        et_text.addTextChangedListener(new SimpleTextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tv_hint.setText(s.length() + "/" + maxLength);
            }
        });


    }

    @Override

    public void onClick(View view) {

    }

    private void initView() {
        tv_hint.setText("0/" + maxLength);
        AppUtils.setMaxLength(et_text, maxLength);
        titleBar.setHeader("", getString(R.string.doctor_notice), "", R.drawable.back_icon, 0, 0);
        enter_btn = (Button) findViewById(R.id.enter_btn);
        enter_btn.setEnabled(true);
        public_Toggle_Button = (ToggleButton) findById(R.id.public_Toggle_Button);
    }

    private void setEditHint(boolean enable) {
        // Turning the switch off disables the text field and swaps its hint.
        et_text.setEnabled(enable);
        if (enable) {
            et_text.setHint(getString(R.string.doctor_notice_edit_hint));
        } else {
            et_text.setHint(getString(R.string.doctor_notice_not_edit_hint));
        }
        tv_top_hint.setText("请输入公告内容");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.activity_doctor_notice);
        // initView must come first because it finds enter_btn and the toggle that initListener and
        // initData use.
        initView();
        initListener();
        initData();
    }
}
