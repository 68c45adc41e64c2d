/*
 * Adds or edits one quick reply of at most 150 characters. initConfigDao must run first: it reads
 * the isEdit extra and creates the text view that loadReply fills. In edit mode loadReply looks
 * the reply up locally by the id extra and prefills it. The enter button is enabled while the text
 * is non-empty. submit sends FastReplyRequest and returns the server's reply in the fastReply
 * extra with RESULT_OK.
 */
package com.quavalix.anxindoctor.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.FastReplyRequest;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.db.helper.FastReplyDaoHelper;
import com.quavalix.anxindoctor.view.ContentEditView;

public class AddFastReplyActivity extends BaseActivity {

    private FastReplyDaoHelper replyDao;
    private FastReply reply;
    private String replyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.add_common_activity);
        initConfigDao();
        bindListeners();
        loadReply();
    }

    /**
     * In edit mode, a reply missing from the database leaves reply null and the text empty; submit
     * then creates a new one.
     */
    private void loadReply() {
        if (isEdit) {
            replyId = getIntent().getStringExtra("id");
            replyDao = new FastReplyDaoHelper();
            reply = replyDao.find(replyId);
            if (reply != null) {
                contentEdit.setText(reply.getReply());
            }
        } else {
            reply = new FastReply();
        }
        contentEdit.focus();
    }

    /**
     * 初始化控件
     */
    public void initConfigDao() {
        isEdit = getIntent().getBooleanExtra("isEdit", false);
        titleBar.setup("", getString(R.string.fast_replay), "", R.drawable.back_icon, 0, 0);
        contentEdit = new ContentEditView(this, R.id.content_edit_ll, "", "");
        contentEdit.setMultiLine();
        hintView = (TextView) findView(R.id.top_hint_tv);
        enterBtn = (Button) findView(R.id.enter_btn);
        if (isEdit) {
            hintView.setText("请输修改回复内容");
        } else {
            hintView.setText("请输入要添加的回复内容");
        }
        enterBtn.setEnabled(false);
        hintView = (TextView) findView(R.id.top_hint_tv);
        contentEdit.setHint("0" + " / " + maxLength);
        contentEdit.setMaxLength(maxLength);
    }

    /**
     * Read from the isEdit extra, false when absent; chooses the hint, whether loadReply loads,
     * and the request mode.
     */
    private boolean isEdit = false;
    @SuppressWarnings("FieldCanBeLocal")
    private TextView hintView;
    private ContentEditView contentEdit;
    private Button enterBtn;
    /**
     * Serves both as the input limit and in the counter hint.
     */
    private int maxLength = 150;//可输入的最大字数

    private void bindListeners() {
        contentEdit.setTextChangeListener(new ContentEditView.TextChangeListener() {
            @Override
            public void onTextChanged(CharSequence text) {
                // The hint doubles as a counter: 12 typed characters show "12 / 150".
                contentEdit.setHint(text.length() + " / " + maxLength);
                enterBtn.setEnabled(text.length() > 0);
            }

            @Override
            public boolean isValid(String text) {
                return false;
            }
        });
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    /**
     * replyId is null when adding, so a new reply goes out without an id. Loading is dismissed
     * before the result check, and on error the screen stays open with the text kept.
     */
    public void submit() {
        if (reply == null) {
            reply = new FastReply();
        }
        reply.setReply(contentEdit.getText());
        reply.set_id(replyId);
        showLoadingById(R.string.loading);
        new FastReplyRequest(this, isEdit, reply).execute(new ApiRequest.ResultCallback<FastReply>() {
            @Override
            public void onResult(Throwable error, FastReply fastReply) {
                dismissLoading();
                if (error == null) {
                    Intent intent = new Intent();
                    intent.putExtra("fastReply", fastReply);
                    setResult(Activity.RESULT_OK, intent);
                    finishWithAnimation();
                }
            }
        });
    }


}
