/*
 * Edits the doctor's notice text and whether it is public, then saves both to the server. The
 * caller passes the current values as "isNo" and "notice". The toggle is checked when isNo is 1,
 * and its state decides which hint the editor shows. Saving sends a request only if something
 * changed, and on success hands the new text and status back with RESULT_OK.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ToggleButton;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.NoticeUpdateRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.view.ContentEditView;

/**
 * 医生公告编辑页面activity
 */
public class DoctorNoticeActivity extends BaseActivity implements View.OnClickListener {

    private Button saveButton;
    private ToggleButton publicToggle;
    private ContentEditView noticeEditor; // 公告编辑view
    /**
     * 1 when the toggle is on and 2 when it is off, as mapped in saveNotice; defaults to 1 if the
     * caller passes nothing.
     */
    private int isNo; // 公告公开与否标志
    private String notice; // 公告内容
    /**
     * Used both as the editor's length limit and in the counter text.
     */
    private int MAX_LENGTH = 200; // 公告内容的最大长度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_doctor_notice, R.color.white);
        // initViews creates the editor and toggle that bindListeners and initConfigDao both use,
        // so it has to run first.
        initViews();
        bindListeners();
        initConfigDao();
    }


    private void initConfigDao() {
        isNo = getIntent().getIntExtra("isNo", 1);
        notice = getIntent().getStringExtra("notice");
        // For example, isNo 2 leaves the toggle off, and updateHint then selects the not-public
        // hint.
        publicToggle.setChecked(isNo == 1);
        noticeEditor.setContent(notice);
        // Called directly because setChecked notifies the listener only when the checked state
        // actually changes.
        updateHint(publicToggle.isChecked());
        noticeEditor.focusInput();
    }

    private void initViews() {
        noticeEditor = new ContentEditView(this, R.id.content_edit_ll, "", "");
        noticeEditor.initView();
        noticeEditor.setCountText("0 / " + MAX_LENGTH);
        noticeEditor.setMaxLength(MAX_LENGTH);
        titleBar.setTitleContent("", getString(R.string.doctor_notice), "", R.drawable.back_icon, 0, 0);
        saveButton = (Button) findViewById(R.id.enter_btn);
        saveButton.setEnabled(true);
        publicToggle = (ToggleButton) findView(R.id.public_Toggle_Button);
    }

    /**
     * 保存编辑结果
     */
    private void saveNotice() {
        final int savedStatus;
        if (publicToggle.isChecked()) {
            savedStatus = 1;
        } else {
            savedStatus = 2;
        }
        final String content = noticeEditor.getContent();
        // An unchanged status and text end the screen without a request or a result. If the caller
        // passed no notice, equals returns false and the content is always sent.
        if (savedStatus == isNo && content.equals(notice)) {
            finish();
        } else {
            showLoading(getString(R.string.commit_now));
            new NoticeUpdateRequest(this, savedStatus, content).execute(new ApiRequest.ResultCallback<String>() {
                @Override
                public void onResult(Throwable error, String result) {
                    dismissLoading();
                    // On error the loading is dismissed and the screen stays open.
                    if (error == null) {
                        Intent intent = new Intent();
                        intent.putExtra("notice", content);
                        // Returned under the same keys that initConfigDao reads, so the caller can
                        // pass them straight back in next time.
                        intent.putExtra("isNo", savedStatus);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                }
            });
        }
    }

    private void bindListeners() {
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveNotice();
            }
        });
        publicToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                updateHint(isChecked);
            }
        });
        noticeEditor.setTextChangeListener(new ContentEditView.TextChangeListener() {

            @Override
            public boolean interceptText(String text) {
                return false;
            }

            @Override
            public void onTextChanged(CharSequence charSequence) {
                // Updates only the counter; the save button was enabled in initViews and stays
                // enabled whatever the length.
                noticeEditor.setCountText(charSequence.length() + " / " + MAX_LENGTH);

            }
        });
    }

    private void updateHint(boolean isChecked) {
        if (isChecked) {
            noticeEditor.setHint(getString(R.string.doctor_notice_edit_hint));
        } else {
            noticeEditor.setHint(getString(R.string.doctor_notice_not_edit_hint));
        }
    }


    @Override
    public void onClick(View v) {

    }
}
