/*
 * Collects a short feedback text and posts it to the server. The editor limits input to maxLength
 * characters and shows a live "count / limit" counter. The submit button stays disabled until the
 * text is non-empty. On success the created FeedBack goes back to the caller under "feedBack" with
 * RESULT_OK.
 */
package com.quavalix.anxindoctor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.request.ApiRequest;
import com.quavalix.anxindoctor.net.request.FeedbackRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.FeedBack;
import com.quavalix.anxindoctor.view.ContentEditView;

/**
 * 提交反馈
 */
public class CreateFeedbackActivity extends BaseActivity {

    private ContentEditView contentEditor;

    private TextView hintText;
    private Button submitButton;
    /**
     * Shared by the editor's length limit and both counter texts.
     */
    private int maxLength = 50;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.add_common_activity);
        // Creates contentEditor and submitButton, so it must run before bindListeners attaches
        // listeners to them.
        initConfigDao();
        bindListeners();
    }

    public void initConfigDao() {
        titleBar.setTitleContent("", "反馈", "", R.drawable.back_icon, 0, 0);
        contentEditor = new ContentEditView(this, R.id.content_edit_ll, "", "");
        contentEditor.initView();
        hintText = (TextView) findView(R.id.top_hint_tv);
        submitButton = (Button) findView(R.id.enter_btn);
        submitButton.setEnabled(false);
        hintText.setText("输入完成后点击提交");
        contentEditor.setCountText("0 / " + maxLength);
        contentEditor.setMaxLength(maxLength);
        contentEditor.focusInput();
    }

    private void bindListeners() {
        contentEditor.setTextChangeListener(new ContentEditView.TextChangeListener() {
            @Override
            public boolean interceptText(String text) {
                return false;
            }

            @Override
            public void onTextChanged(CharSequence s) {
                contentEditor.setCountText(s.length() + " / " + maxLength);
                // Typing "abc" shows "3 / 50" and enables submit; clearing the text disables it
                // again.
                submitButton.setEnabled(s.length() > 0);
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                isNotHomePage();
            }
        });
    }

    public void isNotHomePage() {
        // The content is read once, before the request, and that snapshot is what gets sent.
        final String content = contentEditor.getContent();
        showLoadingById(R.string.wait_time);
        new FeedbackRequest(this, content).execute(new ApiRequest.ResultCallback<FeedBack>() {
            @Override
            public void onResult(Throwable error, FeedBack result) {
                dismissLoading();
                // On error the loading is dismissed and the screen stays open with the typed text
                // still in the editor.
                if (error == null) {
                    Intent data = new Intent();
                    data.putExtra("feedBack", result);
                    setResult(RESULT_OK, data);
                    finishWithAnimation();
                }
            }
        });
    }
}
