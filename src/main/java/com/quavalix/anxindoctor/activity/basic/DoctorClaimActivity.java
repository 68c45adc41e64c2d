/*
 * Asks for a doctor name and looks up matching claim records, then moves to the next claim step.
 * On Next, the trimmed name is stored and DoctorClaimQuery runs. Matches open
 * SelectOneSelfActivity with the list, and no matches open CompleteClaimInfoActivity in add mode;
 * both paths pass the name as claim_doctor_name. The screen also shows the configured service
 * phone, highlighted, and opens the dialer when it is tapped.
 */
package com.quavalix.anxindoctor.activity.basic;

import com.quavalix.anxindoctor.basic.DestroyActivity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.api.ApiRequest;
import com.quavalix.anxindoctor.net.api.DoctorClaimQuery;
import com.quavalix.anxindoctor.db.ConfigDao;
import com.quavalix.anxindoctor.util.ExpandUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.util.StringUtil;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;

import java.util.ArrayList;
import java.util.List;

public class DoctorClaimActivity extends DestroyActivity {

    @Bind(R.id.edit_name)
    EditText edit_name;
    @Bind(R.id.btn_next)
    Button btn_next;
    @Bind(R.id.server_phone_tv)
    TextView server_phone;

    /**
     * Read from ConfigDao in onCreate before initViews, which uses its length.
     */
    private String servicePhone;
    private String claimName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView(R.layout.activity_doctor_claim, R.color.white);
        ButterKnife.bind(this);
        initConfigDao();
        initViews();
        bindListeners();
    }

    private void initConfigDao() {
        servicePhone = ConfigDao.getServiceCall();
    }

    private void initViews() {
        titleBar.setTitleInfo("", "开通我的工作室", "", R.drawable.back_icon, 0, 0);
        // Colors only the phone part: the span runs from the label's length to the end, so a
        // 5-character label before an 11-digit number colors indexes 5 to 16.
        String string = "客服电话：" + servicePhone;
        SpannableString phoneStr = ExpandUtils.getColorSpannable(string, string.length() - servicePhone.length(),
                string.length(), getResources().getColor(R.color.service_phone_blue));
        server_phone.setText(phoneStr);
    }

    private void bindListeners() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNextClick();
            }
        });
        edit_name.addTextChangedListener(new SimpleTextWatcher(selfRef) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                // Trimmed, so a name made only of spaces keeps Next disabled.
                String name = s.toString().trim();
                if (TextUtils.isEmpty(name)) {
                    btn_next.setEnabled(false);
                } else {
                    btn_next.setEnabled(true);
                }
            }
        });
        server_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ACTION_DIAL only fills in the number in the dialer; the user still places the
                // call.
                Uri uri = Uri.parse("tel:" + StringUtil.formatPhone(servicePhone));
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            }
        });
    }

    private void onNextClick() {
        String name = edit_name.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // Stored so that navigateNext passes on the exact name that was queried.
        claimName = name;
        showDefaultLoading();
        queryClaimInfo();
    }

    private void queryClaimInfo() {
        DoctorClaimQuery claimQuery = new DoctorClaimQuery(this, claimName);
        claimQuery.execute(new ApiRequest.ResultCallback<List<DoctorClaimInfo>>() {
            @Override
            public void onResult(Throwable e, List<DoctorClaimInfo> result) {
                dismissLoading();
                // On an error only the loading indicator is dismissed, and the screen stays as it
                // is.
                if (e == null) {
                    navigateNext(result);
                }
            }
        });
    }

    private void navigateNext(List<DoctorClaimInfo> result) {
        Intent intent;
        // An empty list means no existing record, so the user goes on to pick a hospital and
        // department in add mode.
        if (result.size() > 0) {
            intent = new Intent(this, SelectOneSelfActivity.class);
            intent.putParcelableArrayListExtra("doctor_claim_info_list", (ArrayList) result);
        } else {
            intent = new Intent(this, CompleteClaimInfoActivity.class);
            intent.putExtra("type", CompleteClaimInfoActivity.TYPE_ADD);
        }
        intent.putExtra("claim_doctor_name", claimName);
        startActivityWithAnim(intent);
    }
}
