/*
 * Lets the doctor edit a patient's note of at most 150 characters and save it to the server.
 * onCreate reads the current note and patient id, builds the input with a character counter, wires
 * the title bar, enter button and text listener, then prefills the input. Pressing enter with
 * unchanged text just closes; otherwise the text is posted and, on success, returned to the caller
 * under result code -1. Leaving with edits asks for confirmation first.
 */
package com.quavalix.anxindoctor.activity.patient;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.api.request.ApiRequest;
import com.quavalix.anxindoctor.api.request.PostRequest;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.dialog.DialogUtils;
import com.quavalix.anxindoctor.view.ContentEditView;
import com.quavalix.anxindoctor.widgets.TitleBar;

public class PatientDetailNoteActivity extends BaseActivity implements TitleBar.TitleBarListener {

    private String originalNote;
    private String patientId;
    private ContentEditView noteInput;
    private Button enterButton;
    /**
     * Caps the input and is the denominator of the counter, so changing it updates both.
     */
    private int maxLength = 150;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.patient_detail_note_activity, R.color.white);
        readIntent();
        initViews();
        isNotHomePage();
        initConfigDao();
    }

    private void initConfigDao(){
        if (!TextUtils.isEmpty(originalNote)) {
            noteInput.setText(originalNote);
            noteInput.moveCursorToEnd();
        }
    }

    private void isNotHomePage(){

        titleBar.setTitleBarListener(this);
        enterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null original note never equals the text, so any typed text is posted.
                if (noteInput.getText().equals(originalNote)) {
                    finish();
                    return;
                }
                showLoadingDialog(noteInput.getText());
            }
        });
        noteInput.setTextChangeListener(new ContentEditView.TextChangeListener() {
            @Override
            public boolean onSubmit(String text) {
                return false;
            }

            @Override
            public void onTextChanged(CharSequence compile) {
                // Counter text, e.g. 12 typed characters show "12 / 150".
                noteInput.setCountText(compile.length() + " / " + maxLength);
                // Empty input disables enter, so the button can never post an empty note.
                enterButton.setEnabled(compile.length() > 0);
            }
        });

    }

    private void initViews() {
        noteInput = new ContentEditView(this, R.id.content_edit_ll, "", "");
        noteInput.init();
        noteInput.setCountText("0 / " + maxLength);
        noteInput.setMaxLength(maxLength);
        titleBar.setup("", "备注", "", R.drawable.back_icon, 0, 0);
        enterButton = (Button) findViewById(R.id.enter_btn);
        // Stays disabled until the text listener sees at least one character.
        enterButton.setEnabled(false);
    }


    private void readIntent() {
        originalNote = getIntent().getStringExtra("note");
        patientId = getIntent().getStringExtra("patientId");
    }

    /**
     * Sends the patient id as pid and the text as mark; on failure the screen stays open with the
     * text intact.
     */
    private void showLoadingDialog(final String note) {
        PostRequest cmd = new PostRequest(this, "https://mobile.doctorapp.example/home/doctor/user_mark");
        cmd.addParam("pid", patientId);
        cmd.addParam("mark", note);
        cmd.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable error, String remote) {
                dismissLoading();
                if (error == null) {
                    Intent intent = new Intent();
                    // Returns the current input text; -1 equals Activity.RESULT_OK, which passes
                    // the caller's non-cancelled check.
                    intent.putExtra("note", noteInput.getText());
                    setResult(-1, intent);
                    finish();
                }
            }
        });
    }


    @Override
    public void onOptionClick(View v, TitleBar.TitleBarAction action) {
        switch (action) {
        }
    }

    @Override
    public void finishWithAnimation() {
        // Unchanged text leaves with the normal animation; otherwise a confirm dialog appears and
        // confirming finishes without saving.
        if (isUnchanged()) {
            super.finishWithAnimation();
        } else {
            DialogUtils.showConfirm(this, "提示", "是否放弃本次修改？", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    finish();
                }
            }, "放弃", "取消");
        }
    }

    private boolean isUnchanged() {
        String text = noteInput.getText();
        // With an empty original note, only empty text counts as unchanged, so backing out of a
        // new note asks before discarding it.
        if ((TextUtils.isEmpty(originalNote) && TextUtils.isEmpty(text)) || text.equals(originalNote)) {
            return true;
        }
        return false;
    }
}
