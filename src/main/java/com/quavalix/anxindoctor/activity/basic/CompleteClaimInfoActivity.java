/*
 * Collects a doctor's phone number and SMS verification code and posts a claim request, in one of
 * two modes chosen by the type extra. In update mode the city, department and hospital come
 * read-only from a passed DoctorClaimInfo. In add mode the user picks a hospital through
 * ClaimSelectHospitalActivity and a department from a list dialog that a network request fills.
 * Text watchers and both pickers call updateSubmitState to keep the submit button in step with the
 * inputs. A 60-second timer throttles code requests, and a successful submit shows a dialog that
 * can broadcast a finish to the registered screens.
 */
package com.quavalix.anxindoctor.activity.basic;

import com.quavalix.anxindoctor.basic.DestroyActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.net.api.ApiRequest;
import com.quavalix.anxindoctor.net.api.DeptListRequest;
import com.quavalix.anxindoctor.net.api.PostRequest;
import com.quavalix.anxindoctor.dialog.AppDialog;
import com.quavalix.anxindoctor.dialog.DialogUtil;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.util.PasswordUtils;
import com.quavalix.anxindoctor.util.SimpleTextWatcher;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;

import java.util.ArrayList;
import java.util.List;

public class CompleteClaimInfoActivity extends DestroyActivity implements View.OnClickListener {


    /**
     * Values of the type extra, also sent to the server as the type parameter; any other value
     * runs neither branch of initData.
     */
    public static final int TYPE_UPDATE = 1;
    public static final int TYPE_ADD = 2;

    @Bind(R.id.edit_phone)
    EditText edit_phone;
    @Bind(R.id.edit_code)
    EditText edit_code;
    @Bind(R.id.btn_submit)
    Button btn_submit;
    @Bind(R.id.tv_get_code)
    TextView tv_get_code;
    @Bind(R.id.llayout_update)
    LinearLayout llayout_update;
    @Bind(R.id.llayout_add)
    LinearLayout llayout_add;
    @Bind(R.id.iv_clear_phone)
    ImageView clear_phone;
    @Bind(R.id.iv_clear_code)
    ImageView clear_code;
    @Bind(R.id.view_name)
    View view_name;
    @Bind(R.id.view_city_update)
    View view_city_update;
    @Bind(R.id.view_department_update)
    View view_department_update;
    @Bind(R.id.view_hospital_update)
    View view_hospital_update;
    @Bind(R.id.view_department_add)
    View view_department_add;
    @Bind(R.id.view_hospital_add)
    View view_hospital_add;

    /**
     * Read once in initData; it decides which rows are filled, whether departments are loaded, and
     * which parameters submit sends.
     */
    public int claimType;
    private DoctorClaimInfo claimInfo;
    private String doctorName;

    /**
     * Each points at the tv_item_info child of a row set up in initData. cityText is set only in
     * update mode, and departmentText and hospitalText point into the rows of whichever section
     * the mode picked.
     */
    private TextView nameText;
    private TextView cityText;
    private TextView departmentText;
    private TextView hospitalText;

    /**
     * Both stay null until the user picks a hospital and a department; in add mode submit stays
     * disabled while either is empty.
     */
    private String hospitalId;
    private String departmentId;
    private View deptDialogView;
    /**
     * depts and deptNames are filled in the same order, so a list position maps to the matching
     * Dept; the adapter wraps deptNames directly.
     */
    private List<Dept> depts = new ArrayList<>();
    private List<String> deptNames = new ArrayList<>();
    private AppDialog deptDialog;
    private ListView deptListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_complete_claim_info);
        titleBar.setTitleInfo("", "补全信息", "", R.drawable.back_icon, 0, 0);
        // Binding must come before initData, which reads the bound row views and sets their texts.
        ButterKnife.bind(this);
        initData();
        // The dialog view and its adapter are built before loadDepts runs, so the callback only
        // has to append to the lists.
        initDeptDialog();
        initListeners();
        if (claimType == TYPE_ADD) {
            // This loading indicator is dismissed as the first step of loadDepts' callback.
            showDefaultLoading();
            loadDepts();
        }
    }

    private void initData() {
        Intent intent = getIntent();
        // A missing type extra defaults to add mode.
        claimType = intent.getIntExtra("type", TYPE_ADD);

        // The name row never shows an arrow, since the name comes fixed from the earlier screen or
        // from the claim info.
        setItemRow(view_name, getString(R.string.name_maohao), View.GONE);
        nameText = (TextView) view_name.findViewById(R.id.tv_item_info);

        if (claimType == TYPE_UPDATE) {
            // Update mode depends on this extra; every row below reads from it.
            claimInfo = intent.getParcelableExtra("doctor_claim_info");
            llayout_update.setVisibility(View.VISIBLE);
            // Update rows hide their arrows and get no click listener, so they only display
            // values.
            setItemRow(view_city_update, getString(R.string.city_maohao), View.GONE);
            setItemRow(view_department_update, getString(R.string.hospital_department_maohao), View.GONE);
            setItemRow(view_hospital_update, getString(R.string.hospital_maohao), View.GONE);

            cityText = (TextView) view_city_update.findViewById(R.id.tv_item_info);
            departmentText = (TextView) view_department_update.findViewById(R.id.tv_item_info);
            hospitalText = (TextView) view_hospital_update.findViewById(R.id.tv_item_info);

            cityText.setText(claimInfo.getCityName());
            departmentText.setText(claimInfo.getDepartmentName());
            hospitalText.setText(claimInfo.getHospitalName());
            nameText.setText(claimInfo.getName());
        }
        if (claimType == TYPE_ADD) {
            doctorName = intent.getStringExtra("claim_doctor_name");
            llayout_add.setVisibility(View.VISIBLE);

            // Add rows show arrows, and initListeners makes them open the hospital picker and the
            // department dialog.
            setItemRow(view_department_add, getString(R.string.hospital_department_maohao), View.VISIBLE);
            setItemRow(view_hospital_add, getString(R.string.hospital_maohao), View.VISIBLE);

            departmentText = (TextView) view_department_add.findViewById(R.id.tv_item_info);
            hospitalText = (TextView) view_hospital_add.findViewById(R.id.tv_item_info);
            // The placeholder text uses the lighter color until a pick switches it to black_dark,
            // in onActivityResult or in the department list click.
            departmentText.setTextColor(getResources().getColor(R.color.black_min));
            hospitalText.setTextColor(getResources().getColor(R.color.black_min));
            hospitalText.setText(getString(R.string.select_hospital));
            departmentText.setText(getString(R.string.select_hospital_department));

            nameText.setText(doctorName);
        }
    }

    private void initListeners() {
        view_department_add.setOnClickListener(this);
        view_hospital_add.setOnClickListener(this);
        btn_submit.setOnClickListener(this);
        tv_get_code.setOnClickListener(this);
        clear_phone.setOnClickListener(this);
        clear_code.setOnClickListener(this);
        // Only onTextChanged is overridden, and the superclass call is kept first.
        edit_phone.addTextChangedListener(new SimpleTextWatcher(selfRef) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                toggleClearIcon(s, clear_phone);
                updateSubmitState();
                // While the countdown runs, the code button stays disabled whatever the phone text
                // is. Otherwise it is enabled whenever the field has any text at all, since this
                // check does not trim.
                if (!counting) {
                    if (TextUtils.isEmpty(s)) {
                        tv_get_code.setEnabled(false);
                    } else {
                        tv_get_code.setEnabled(true);
                    }
                }
            }
        });
        edit_code.addTextChangedListener(new SimpleTextWatcher(selfRef) {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                toggleClearIcon(s, clear_code);
                updateSubmitState();
            }
        });
    }


    /**
     * INVISIBLE rather than GONE keeps the icon's layout space while the field is empty.
     */
    private void toggleClearIcon(CharSequence s, ImageView clearView) {
        if (TextUtils.isEmpty(s)) {
            clearView.setVisibility(View.INVISIBLE);
        } else {
            clearView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Checks trimmed text, so a phone or code of only spaces keeps submit disabled. For example,
     * add mode with phone and code filled but no department picked gives false. Format checks are
     * left to submit.
     */
    private void updateSubmitState() {
        String phone = edit_phone.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        boolean enabled = true;
        if (TextUtils.isEmpty(phone) || TextUtils.isEmpty(code)) {
            enabled = false;
        } else {
            if (claimType == TYPE_ADD) {
                if (TextUtils.isEmpty(departmentId) || TextUtils.isEmpty(hospitalId)) {
                    enabled = false;
                }
            }
        }
        btn_submit.setEnabled(enabled);
    }

    /**
     * Expects each row to contain tv_item_name and iv_right_arrow children.
     */
    private void setItemRow(View view, String name, int arrowVisibility) {
        TextView nameView = (TextView) view.findViewById(R.id.tv_item_name);
        nameView.setText(name);
        view.findViewById(R.id.iv_right_arrow).setVisibility(arrowVisibility);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.view_hospital_add:
                // Request code 1 is the only one started here, and onActivityResult does not
                // compare it.
                Intent intent = new Intent(selfRef, ClaimSelectHospitalActivity.class);
                startActivityForResultWithAnim(intent, 1);
                break;
            case R.id.view_department_add:
                // Shows whatever departments have arrived; until loadDepts' callback adds them the
                // list is empty.
                showDeptDialog();
                break;
            case R.id.iv_clear_phone:
                // Clearing the text fires the watcher, which hides the icon and disables submit.
                edit_phone.setText(null);
                break;
            case R.id.iv_clear_code:
                edit_code.setText(null);
                break;
            case R.id.tv_get_code:
                requestVerifyCode();
                break;
            case R.id.btn_submit:
                submit();
                break;
            default:
                break;
        }
    }

    private void submit() {
        String phone = edit_phone.getText().toString().trim();
        String code = edit_code.getText().toString().trim();
        // Format validation happens only here; the enabled state only checks that the fields are
        // non-empty.
        if (!PasswordUtils.isValidPhone(phone)) {
            showToast(getString(R.string.phone_err_hint));
            return;
        }
        // 验证验证码是否正确
        if (!PasswordUtils.isValidCode(code)) {
            showToast(getString(R.string.input_right_verify));
            return;
        }

        PostRequest request = new PostRequest(this, "https://mobile.service.example/home/receive/receiveAdd");
        // Update mode sends the existing doctor's id and name, while add mode sends the typed name
        // and the picked ids; type, mobile and code are added for both.
        if (claimType == TYPE_UPDATE && claimInfo != null) {
            request.addParam("doctorId", claimInfo.getDoctorId());
            request.addParam("name", claimInfo.getName());
        }
        if (claimType == TYPE_ADD) {
            request.addParam("name", doctorName);
            request.addParam("hospitalId", hospitalId);
            request.addParam("departmentId", departmentId);
        }
        // Loading appears only after both checks pass, so a failed check never leaves it showing.
        showDefaultLoading();
        request.addParam("type", claimType);
        request.addParam("mobile", phone);
        request.addParam("verificationCode", code);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String result) {
                dismissLoading();
                if (e == null) {
                    showSuccessDialog();
                }
            }
        });
    }

    private void showSuccessDialog() {
        // Reuses the income_fetch_ok_layout view with its two text lines replaced.
        View view = LayoutInflater.from(this).inflate(R.layout.income_fetch_ok_layout, null);
        TextView textUp = (TextView) view.findViewById(R.id.text_up);
        TextView textDown = (TextView) view.findViewById(R.id.text_down);
        textUp.setText("您已提交成功");
        textDown.setText("将在24小时内与您联系");
        DialogUtil.showViewDialog(this, "", "", "完成", view, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Only a click reported as BUTTON_NEGATIVE broadcasts the finish, which closes
                // this screen and the other DestroyActivity screens with registered receivers.
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    finishAllActivities();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result keeps the previous hospital choice and color.
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        // The picker has to return both the hospitalId and the hospitalName extras.
        hospitalId = data.getStringExtra("hospitalId");
        String hospitalName = data.getStringExtra("hospitalName");
        hospitalText.setTextColor(getResources().getColor(R.color.black_dark));
        hospitalText.setText(hospitalName);
        updateSubmitState();
    }

    private void showDeptDialog() {
        // Reuses the single view built in initDeptDialog and keeps the returned dialog so that a
        // list click can dismiss it.
        deptDialog = DialogUtil.showViewDialog(this, "", "", "",
                deptDialogView, null);
    }

    private void initDeptDialog() {
        deptDialogView = LayoutInflater.from(this).inflate(R.layout.dialog_list_view, null);
        deptListView = (ListView) deptDialogView.findViewById(R.id.listview);
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.item_text_layout, deptNames);
        deptListView.setAdapter(adapter);
        deptListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Dismisses the dialog first, then copies the Dept's name and id. Position indexes
                // depts because deptNames was built from it in the same order.
                if (deptDialog != null) {
                    deptDialog.dismiss();
                }
                departmentText.setTextColor(getResources().getColor(R.color.black_dark));
                departmentText.setText(depts.get(position).getName());
                departmentId = depts.get(position).get_id();
                updateSubmitState();
            }
        });
    }

    private void loadDepts() {
        String url = "https://mobile.service.example/home/receive/pdeptList";
        DeptListRequest apiRequest = new DeptListRequest(this, url);
        apiRequest.execute(new ApiRequest.ResultCallback<List<Dept>>() {
            @Override
            public void onResult(Throwable e, List<Dept> result) {
                dismissLoading();
                // Appends only on a null error with a non-empty list. The lists are not cleared
                // first, and this runs once, from onCreate.
                if (e == null && result.size() > 0) {
                    depts.addAll(result);
                    for (Dept dept : depts) {
                        deptNames.add(dept.getName());
                    }
                }
            }
        });
    }

    // ============================ 验证码 ==============================

    private boolean counting;

    /**
     * 验证码倒计时
     */
    private CountDownTimer codeTimer = new CountDownTimer(60000, 1000) {

        // Each tick shows the whole seconds left; for example, 42700 ms left shows 42 in
        // send_code_time. It also sets counting so that the phone watcher leaves the button
        // disabled.
        @Override
        public void onTick(long millisUntilFinished) {
            tv_get_code.setEnabled(false);
            String text = String.format(getString(R.string.send_code_time), millisUntilFinished / 1000);
            tv_get_code.setText(text);
            counting = true;
        }

        @Override
        public void onFinish() {
            // Restores the label and enables the button even if the phone field is empty; the
            // watcher applies its rule again only on the next edit.
            tv_get_code.setText(R.string.get_identifying_code);
            tv_get_code.setEnabled(true);
            counting = false;
        }
    };

    /**
     * 获取验证码
     */
    private void requestVerifyCode() {
        String phone = edit_phone.getText().toString().trim();
        // An invalid number starts neither the timer nor the request.
        if (!PasswordUtils.isValidPhone(phone)) {
            showToast(getString(R.string.phone_err_hint));
            return;
        }
        // The timer starts before the request is sent, so the button locks at once; onError undoes
        // this.
        codeTimer.start();
        PostRequest request = new PostRequest(this, "https://mobile.service.example/home/receive/verify");
        request.addParam("mobile", phone);
        request.execute(new ApiRequest.ResultCallback<String>() {
            @Override
            public void onResult(Throwable e, String result) {
            }

            @Override
            public void onError(boolean uiShowing) {
                // cancel stops the ticks without calling onFinish, so onFinish is called by hand
                // to restore the button and reset counting.
                codeTimer.cancel();
                codeTimer.onFinish();
                super.onError(uiShowing);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that no further ticks reach tv_get_code after the activity is
        // destroyed.
        codeTimer.cancel();
        super.onDestroy();
    }
}
