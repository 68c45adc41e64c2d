/*
 * Edits one text field of the locally stored doctor record: either the skilled field or the
 * achievement, chosen by the "isfield" intent extra, which defaults to true. initView prefills the
 * editor from the stored doctor and installs the counter and save listeners. Saving sends the
 * trimmed text through the me service. On success it posts a HomepageInfoChangedEvent on the bus
 * and closes the screen.
 */
package com.quavalix.anxindoctor.biz.me;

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
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.event.HomepageInfoChangedEvent;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;

@Route(path = "/me/view/goodField")
public class GoodFieldActivity extends BaseActivity {
    @BindView(R.id.ll_et_content)
    LinearLayout llEtContent;
    @BindView(R.id.et_text)
    EditText etText;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.brn_enter)
    Button brnEnter;
    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;
    /**
     * Used only in the counter text.
     */
    private int maxLength = 150;
    /**
     * True edits the skilled field and false the achievement; the flag also picks the title, the
     * hint and the event type.
     */
    private boolean isField;

    @Autowired
    MeModule meModule;

    /**
     * The lambda in save passes content in, because the callback itself carries only the error and
     * the server result.
     */
    private void onFieldSaved(String content,Throwable t,String result) {
        closeProgressBar();
        if (t == null) {
            // 0 = skilled field, 1 = achievement
            bus.post(new HomepageInfoChangedEvent(isField ? 0 : 1, content));
           finish();
        }
    }

    private void setListener() {
        etText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                tvHint.setText(s.length() + "/" + maxLength);
                // Text that is only whitespace keeps the button disabled, which matches the trim
                // applied in save.
                brnEnter.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        brnEnter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    public void initView() {
        isField = getIntent().getBooleanExtra("isfield", true);
        setListener();
        titleBar.setBackTitle(getString(isField ? R.string.good_at_field : R.string.achievement));
        String hint = isField ? "描述您所擅长的领域" : "描述您的个人成就";
        Doctor doctor = meModule.getMeDaoService().findDoctor();
        String field = isField ? doctor.getSkilled_field() : doctor.getAchieve();
        // This 0 is replaced right away. setListener ran first, so the setText below fires the
        // watcher: for example, a 40-character stored value shows 40/150 and enables the button.
        tvHint.setText("0/" + maxLength);
        etText.setText(field);
        etText.setHint(hint);
        if (!TextUtils.isEmpty(field)) {
            // Moves the cursor to the end of the prefilled text.
            etText.setSelection(field.length());
        }
        tvTopHint.setText(hint);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentViewStyleOne(R.layout.add_common_activity_2);
        initView();
    }

    public void save() {
        startProgressBar(R.string.comit_now);
        String content = etText.getText().toString().trim();
       meModule.getMeService().editDoctorInfos(isField, content,(t,result)->onFieldSaved(content,t,result));
    }

}
