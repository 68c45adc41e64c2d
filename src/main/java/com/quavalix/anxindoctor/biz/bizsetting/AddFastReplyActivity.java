/*
 * Screen for adding a quick reply or editing an existing one. A non-empty "id" extra switches it
 * to edit mode and loads the stored reply into the text field. The field is capped at 300
 * characters, and a text watcher keeps a counter, the top hint and the confirm button's enabled
 * state in step with the text. Confirm sends the reply through the bizsetting command service, and
 * the screen closes only when that call reports no error.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.FastReply;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.util.AppUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;

/**
 * 创建一个快速回复条数
 */
@Route(path = "/bizSetting/view/createFast")
public class AddFastReplyActivity extends BaseActivity {

    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.ll_et_content)
    LinearLayout llEtContent;
    @BindView(R.id.brn_enter)
    Button brnEnter;
    /**
     * Used both as the input limit and as the denominator shown in the counter.
     */
    private int maxLength = 300;
    @Autowired
    BizSettingModule bizSettingModule;
    /**
     * Null or empty means add mode; otherwise it is the id of the reply being edited.
     */
    private String fastId;
    private FastReply fastReply;
    private String finishText = "输入完成后点击确定";
    private String topText = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.add_common_activity_2);
        // A missing or empty extra means a new reply is being created.
        fastId = getIntent().getStringExtra("id");
        initView();
        // initView runs first so the watcher is attached before initData calls setText. A loaded
        // reply then updates the counter and enables confirm at once.
        initData();
    }

    private void initData() {
        if (isEdit()) {
            // If no stored reply matches, fastReply stays null and the field stays empty. save
            // later creates a new FastReply for it.
            fastReply = bizSettingModule.getFastReplyDaoService().find(fastId);
            if (fastReply != null) {
                etText.setText(fastReply.getReply());
                if (!TextUtils.isEmpty(etText.getText().toString())) {
                    // Moves the cursor to the end of the loaded text.
                    etText.setSelection(etText.getText().toString().length());
                }
            }
        } else {
            fastReply = new FastReply();
        }
    }

    private boolean isEdit() {
        return !TextUtils.isEmpty(fastId);
    }


    private void setListener() {
        etText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the untrimmed length. For example, "ab " shows 3/300.
                tvHint.setText(s.length() + "/" + maxLength);
                // Confirm is enabled only for non-blank text, so input made only of spaces keeps
                // it disabled.
                brnEnter.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
                // The top hint switches to the finish prompt once there is non-blank text and
                // returns to the mode prompt when the text is cleared.
                tvTopHint.setText(TextUtils.isEmpty(s.toString().trim()) ? topText : finishText);
            }
        });
        brnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                save();
            }
        });
    }

    public void initView() {
        setListener();
        tvHint.setText("0/" + maxLength);
        // Starts disabled; the watcher enables it once non-blank text appears.
        brnEnter.setEnabled(false);
        titleBar.setTitleText("快速回复");
        topText = isEdit() ? "请输修改回复内容" : "请输入要添加的回复内容";
        AppUtils.setMaxLength(etText, maxLength);
        if (isEdit()) {
            tvTopHint.setText(topText);
            etText.setHint(topText);
        } else {
            tvTopHint.setText(topText);
            etText.setHint(topText);
        }
    }

    public void save() {
        startProgressBar(R.string.comit_now);
        if (fastReply == null) {
            fastReply = new FastReply();
        }
        fastReply.setReply(etText.getText().toString());
        // In add mode this sets a null or empty id.
        fastReply.set_id(fastId);
        startProgressBar(R.string.loading);
        // The result arrives in handleSaveResult. The lambda parameter fastReply shadows the field
        // of the same name.
        bizSettingModule.getBizSetCmdService().addReplay(fastReply, (final Throwable e, final FastReply fastReply) -> handleSaveResult(e, fastReply));
    }

    private void handleSaveResult(Throwable e, FastReply fastReply) {
        closeProgressBar();
        // On error, the progress bar closes but the screen stays open with the text, so the user
        // can confirm again.
        if (e == null) {
            finish();
        }
    }



}
