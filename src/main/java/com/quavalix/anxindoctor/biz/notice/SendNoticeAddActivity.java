/*
 * Screen for writing a notice and sending it to chosen recipients. The user picks recipients
 * through the patient module's selector, whose result under request code 90 sets sendType, names
 * and ids. The title bar's right button then checks the form and posts the notice. On success the
 * screen sets RESULT_OK and finishes; on failure it stays open with the user's input.
 */
package com.quavalix.anxindoctor.biz.notice;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.view.CustomSingleWidthTextView;
import com.quavalix.anxindoctor.widgets.TitleBar;

@Route(path = "/notice/view/create")
public class SendNoticeAddActivity extends BaseActivity implements TitleBar.TitleActionListener {

    private TextView send_count_tv;
    private EditText    title_et;
    private EditText    message_content_et;

    private PatientModule patientModule;
    // 发送类型
    private int sendType = -1;
    private String names;
    /**
     * Selected ids, sent as "groups" for type 2 or as "pids" for type 3.
     */
    private String ids;
    /**
     * Receiver text that is shown in send_to_tv and posted as receiverStr; for types 2 and 3 it is
     * cut to 50 characters.
     */
    private String receiverStr;

    private CustomSingleWidthTextView send_to_tv;
    private ImageView add_send_to_iv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.send_notice_add_activity, R.color.white);
        initView();
        initListener();
        initData();
    }

    /**
     * patientModule is set after the listeners are attached, but the click listener reads it only
     * when tapped, and that can happen only after onCreate has finished.
     */
    private void initData() {
        patientModule = (PatientModule) RouterManager.getInstance().getByPath("/patient/module");
    }

    private void initListener() {
        titleBar.setTitleActionListener(this);
        add_send_to_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the current selection to the selector; the chosen result is read back in
                // onActivityResult under request code 90.
                patientModule.getPatientService().startSelectPatient(sendType,ids,"选择发送目标",names, mActivity);
            }
        });
        send_to_tv.setTextExceed(new CustomSingleWidthTextView.ExceedListener() {
            @Override
            public void onExceedChanged(boolean isExceed) {
                // When the receiver text overflows one line, it is cut with an ellipsis and the
                // count label (for example "3人") is shown.
                if(isExceed){
                    send_to_tv.setSingleLine(true);
                    send_to_tv.setEllipsize(TextUtils.TruncateAt.END);
                    send_count_tv.setVisibility(View.VISIBLE);
                }else {
                    send_count_tv.setVisibility(View.GONE);
                }
            }
        });
    }

    private void initView() {
        titleBar.setHeader("", "新建通知", "发送", R.drawable.back_icon, 0, 0);
        send_count_tv = (TextView) findById(R.id.send_count_tv);
        send_to_tv    = (CustomSingleWidthTextView) findById(R.id.send_to_tv);
        add_send_to_iv = (ImageView) findViewById(R.id.add_send_to_iv);

        title_et = (EditText) findViewById(R.id.title_et);
        message_content_et    = (EditText) findViewById(R.id.message_content_et);
    }

    @Override
    public void doTitleAction(View btn, TitleBar.TitleAction flag) {
        switch (flag) {
            case RIGHT:
                send();
                break;
            default:
                break;
        }
    }

    private void send() {
        if(!verifyData()){
            return;
        }
        // The progress bar stays up until the request completes, and the handler closes it on both
        // success and failure.
        startProgressBar(R.string.sending_now);
        sendMessage();
    }

    private void sendMessage() {
        ApiRequest<String> sendNoticeCmd = new StringApiRequest(this, ApiUrls.notifySendNotify);
        // Only group sends (2) and patient sends (3) carry ids; other types send just relayType
        // and receiverStr.
        switch (sendType){
            case 2:
                sendNoticeCmd.put("groups", ids);
                break;
            case 3:
                sendNoticeCmd.put("pids", ids);
                break;
        }
        sendNoticeCmd.put("relayType", sendType);
        sendNoticeCmd.put("receiverStr", receiverStr);
        sendNoticeCmd.put("title", title_et.getText().toString().trim());
        sendNoticeCmd.put("content", message_content_et.getText().toString());
        sendNoticeCmd.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable ex, String result) {
                // On failure the screen stays open with its input, so the user can send again.
                if(ex == null){
                    setResult(RESULT_OK);
                    finish();
                }
                closeProgressBar();
            }
        });
    }

    /**
     * Checks the recipient, then the title, then the content. It shows a one-button dialog for the
     * first check that fails and returns false. A title or content made only of whitespace counts
     * as empty.
     */
    private boolean verifyData() {
        if(sendType == -1){
            GlobalDialogUtils.createOneBtnDialog(this,"提醒","收件人不能为空","确定");
            return false;
        }else if(TextUtils.isEmpty(title_et.getText().toString().trim())){
            GlobalDialogUtils.createOneBtnDialog(this,"提醒","通知标题不能为空","确定");
            return false;
        }else if(TextUtils.isEmpty(message_content_et.getText().toString().trim())){
            GlobalDialogUtils.createOneBtnDialog(this,"提醒","通知内容不能为空","确定");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK from request code 90 changes the selection; any other result keeps the
        // previous one.
        if (requestCode == 90 && resultCode == RESULT_OK) {
            sendType = data.getIntExtra("type",-1);
            names = data.getStringExtra("name");
            ids = data.getStringExtra("checkIds");
            // Types 2 and 3 also set the count label from the number of items
            // StringUtils.countItems finds in names, so three group names give "3组". The other
            // types leave that label as it was.
            switch (sendType){
                case 1:
                    receiverStr = names;
                    break;
                case 2:
                    receiverStr   = getReceiverStr(names);
                    int gcount = StringUtils.countItems(names);
                    send_count_tv.setText(String.format("%1$d组",gcount));
                    break;
                case 3:
                    receiverStr   = getReceiverStr(names);
                    int pcount = StringUtils.countItems(names);
                    send_count_tv.setText(String.format("%1$d人",pcount));
                    break;
                case 4:
                    receiverStr   = names;
                    break;
                case 5:
                    receiverStr = names;
                    break;
            }
            send_to_tv.setText(receiverStr);
        }
    }

    /**
     * Returns at most the first 50 characters, and a null or empty string gives "". For example, a
     * 60-character string returns characters 0 to 49, while a 49-character string is returned
     * whole.
     */
    private String getReceiverStr(String str){
        if(!TextUtils.isEmpty(str)){
            if(str.length() < 50){
                return  str;
            }else {
                return str.substring(0, 50);
            }
        }else {
            return "";
        }
    }
}
