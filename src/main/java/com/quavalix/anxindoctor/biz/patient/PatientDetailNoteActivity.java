/*
 * Lets the doctor edit a free-text note on one patient. The current note and patient id come from
 * the intent, the field is prefilled with the note, and a counter shows the length against 150.
 * The confirm button sends changed text to the server. On success it returns RESULT_OK with the
 * text in the "note" extra; unchanged text simply finishes without setting a result.
 */
package com.quavalix.anxindoctor.biz.patient;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.widgets.TitleBar;

@Route(path = "/patient/view/patientDetailNote")
public class PatientDetailNoteActivity extends BaseActivity implements TitleBar.TitleActionListener {

    private String patientId;
    private String note;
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
     * Only used to build the counter text.
     */
    private int maxLength = 150;
    @Override
    public void doTitleAction(View view, TitleBar.TitleAction action) {
        switch (action) {
            case LEFT:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.add_common_activity_2);
        initData();
        initView();
        initListener();
        setData();
    }

    private void initData() {
        note = getIntent().getStringExtra("note");
        patientId = getIntent().getStringExtra("patientId");
    }

    private void initListener() {
        titleBar.setTitleActionListener(this);
        brnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares with the original note. With a null original, any text, even empty,
                // differs and is sent.
                if (!etText.getText().toString().equals(note)) {
                    updateNote(etText.getText().toString());
                } else {
                    finish();
                }
            }
        });
        etText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed on every change, e.g. twelve characters show "12/150".
                tvHint.setText(s.length() + "/" + maxLength);
            }
        });
    }

    private void initView() {
        tvTopHint.setText("患者备注");
        titleBar.setBackTitle("备注");
        etText.setHint("请输入患者备注");
        tvHint.setText("0/"+maxLength);
    }

    /**
     * Focus is requested only when there is a note to prefill.
     */
    private void setData() {
        if (!TextUtils.isEmpty(note)) {
            etText.setText(note);
            etText.requestFocus();
        }
    }

    /**
     * Posts the patient id as "pid" and the text as "mark". On failure the screen stays open and
     * no result is set. On success the returned note is read again from the field rather than
     * taken from the argument.
     */
    private void updateNote(String note) {
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.doctorUserMark);
        request.put("pid", patientId);
        request.put("mark", note);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String object) {
                closeProgressBar();
                if (error == null) {
                    Intent data = new Intent();
                    data.putExtra("note", etText.getText().toString());
                    setResult(RESULT_OK, data);
                    finish();
                }
            }
        });
    }

    private boolean verifyText() {
        String newNote = etText.getText().toString();
        if (TextUtils.isEmpty(note) || newNote.equals(note)) {
            return true;
        }
        return false;
    }
}
