/*
 * Lets a doctor finish a claim by choosing a hospital and department, entering a mobile number and
 * an SMS code, and submitting them. onCreate injects the services, fills the fields from the
 * intent according to type, builds the reusable department dialog and wires the listeners; only
 * for type 2 does it also load departments. The hospital choice returns through onActivityResult
 * and the department choice through the list dialog. Each of these, and each edit of mobile or
 * code, re-runs verifySubmitBtn to enable or disable submit. submitInfo validates, sends the form
 * and on success shows a dialog whose negative button calls sendFinishBroadcast.
 */
package com.quavalix.anxindoctor.biz.login;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.DestroyActivity;
import com.quavalix.anxindoctor.biz.login.view.ServicView;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.dialog.GlobalDialog;
import com.quavalix.anxindoctor.dialog.GlobalDialogUtils;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.http.string.StringApiRequest;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.util.InputValidator;
import com.quavalix.anxindoctor.view.SimpleEditField;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/login/view/completeClaimInfo")
public class CompleteClaimInfoActivity extends DestroyActivity implements View.OnClickListener {

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @Autowired
    LoginService loginService;

    @Autowired
    CommonCmdService commonCmdService;

    private SimpleEditField ll_name, ll_hospital, ll_dept, ll_mobile, ll_code, ll_city;

    private View dialogView;

    /**
     * hospitalId and departmentId stay null until the user picks them; verifySubmitBtn requires
     * both only in type 2.
     */
    private String doctorName, hospitalId, departmentId;
    public int type; // 1:从医生列表中选择某个医生  2：输入姓名，不从列表中选择
    private DoctorClaimInfo doctorClaimInfo;

    private GlobalDialog globalDialog;

    private ArrayAdapter<String> adapter;

    private ListView listDepartent;
    /**
     * depts and list are kept parallel: list holds the names shown by the adapter in the same
     * order, so a clicked position indexes depts.
     */
    private List<Dept> depts = new ArrayList<>();

    private List<String> list = new ArrayList<>();
    /**
     * True from the first tick until onFinish runs.
     */
    private boolean isRunning;

    /**
     * A sixty-second countdown ticking each second that locks the get-code button. For example,
     * with 42,500 ms left the label shows 42 because of integer division.
     */
    private CountDownTimer timeCount = new CountDownTimer(60 * 1000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            ll_code.getRightTextView().setEnabled(false);
            ll_code.getRightTextView().setText(String.format(getString(R.string.send_code_time), millisUntilFinished / 1000));
            isRunning = true;
        }

        @Override
        public void onFinish() {
            // onFinish is also called by hand after a cancel, to restore the label and re-enable
            // the button at once.
            ll_code.getRightTextView().setText(R.string.get_identifying_code);
            ll_code.getRightTextView().setEnabled(true);
            isRunning = false;
        }
    };

    private void getDepartment() {
        // The result goes to onDepartmentsLoaded, which also closes the progress bar started in
        // onCreate.
        commonCmdService.getDepartmentInfo(false, this::onDepartmentsLoaded);
    }

    private void getVerifyCode() {
        String mobile = ll_mobile.getText();
        // A bad number is reported on the field, and neither the countdown nor the request starts.
        if (!InputValidator.isValidPhone(mobile)) {
            ll_mobile.reportExtra();
            return;
        }
        timeCount.start();
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.receiveVerify);
        request.put("mobile", mobile);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String body) {

            }

            @Override
            public void showToast(boolean success) {
                // When the request's toast is shown, the countdown is stopped and onFinish
                // restores the button, so the user can ask again without waiting out the minute.
                timeCount.cancel();
                timeCount.onFinish();
                super.showToast(success);
            }
        });
    }

    private void onDepartmentsLoaded(Throwable throwable, List<Dept> loadedDepts) {
        closeProgressBar();
        if (throwable == null) {
            // Names are appended to list, which backs the adapter; they show in the dialog once
            // notifyDataSetChanged runs in showListDialog. An empty or failed load leaves both
            // lists as they were.
            if (loadedDepts.size() > 0) {
                depts.clear();
                depts.addAll(loadedDepts);
                for (Dept department : depts) {
                    list.add(department.getName());
                }
            }
        }
    }

    private void initDialog() {
        // The dialog view and adapter are built once here and reused by every showListDialog call.
        dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_list_view, null);
        listDepartent = (ListView) dialogView.findViewById(R.id.listview);
        adapter = new ArrayAdapter<>(this, R.layout.item_text_layout, list);
        listDepartent.setAdapter(adapter);
        listDepartent.setOnItemClickListener(this::onDepartmentItemClick);
    }

    private void initIntentData() {
        RouterManager.getInstance().inject(this);
        loginService.attachActivity(this);
    }

    private void initView() {
        Intent intent = getIntent();
        // type defaults to 2 (typed name) when the intent carries no value.
        type = intent.getIntExtra("type", 2);
        new ServicView(this);
        ll_name = new SimpleEditField(this, R.id.ll_name, "姓名", "", "");
        ll_name.setEditable(false);
        ll_hospital = new SimpleEditField(this, R.id.ll_hospital, "医院", "请选择医院", "");
        ll_hospital.setEditable(false);
        ll_hospital.showRightIcon(R.drawable.icon_next_32_32);
        ll_dept = new SimpleEditField(this, R.id.ll_dept, "科室", "请选择科室", "");
        ll_dept.setEditable(false);
        ll_dept.showRightIcon(R.drawable.icon_next_32_32);
        ll_mobile = new SimpleEditField(this, R.id.ll_mobile, "手机", "请输入手机号码", getString(R.string.phone_err_hint));
        ll_mobile.setInputType(InputType.TYPE_CLASS_NUMBER);
        ll_mobile.setMaxLength(11);
        ll_code = new SimpleEditField(this, R.id.ll_code, "请输入验证码", getString(R.string.input_right_verify));
        ll_code.showRightText("获取验证码");
        ll_code.setMaxLength(6);
        ll_city = new SimpleEditField(this, R.id.ll_city, "城市", "", "");
        ll_city.setEditable(false);
        ll_city.setViewVisibility(View.GONE);
        //type==1 从列表中选择医生
        if (type == 1) {
            // Type 1 prefills city, department, hospital and name from the passed DoctorClaimInfo
            // and shows the city row, which is otherwise hidden.
            ll_city.setViewVisibility(View.VISIBLE);
            doctorClaimInfo = intent.getParcelableExtra("doctor_claim_info");
            ll_city.setText(doctorClaimInfo.getCityName());
            ll_dept.setText(doctorClaimInfo.getDepartmentName());
            ll_hospital.setText(doctorClaimInfo.getHospitalName());
            ll_name.setText(doctorClaimInfo.getName());
        }
        if (type == 2) {
            // Type 2 shows only the typed name; the hospital and department must still be chosen.
            doctorName = intent.getStringExtra("claim_doctor_name");
            ll_name.setText(doctorName);
        }
    }

    private void onDepartmentItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (null != globalDialog) {
            globalDialog.dismiss();
        }
        ll_dept.setText(depts.get(position).getName());
        departmentId = depts.get(position).get_id();
        verifySubmitBtn();
    }

    private void onDeptClick(View view) {
        showListDialog();
    }

    private void onHospitalClick(View view) {
        // Opens the hospital picker with request code 1; its answer is read in onActivityResult.
        RouterManager.getInstance().navigateForResult("/login/view/claimSelectHospital", null, this, 1);
    }

    private void onVerifyCodeClick(View view) {
        getVerifyCode();
    }

    private void onSuccessDialogButton(DialogInterface dialog, int which) {
        // Only a negative-button press sends the finish broadcast; other button values do nothing
        // here.
        if (which == DialogInterface.BUTTON_NEGATIVE) {
            sendFinishBroadcast();
        }
    }

    private void setListener() {
        ll_dept.getEditText().setOnClickListener(this::onDeptClick);
        ll_hospital.getEditText().setOnClickListener(this::onHospitalClick);
        btn_submit.setOnClickListener(this);
        ll_code.getRightLayout().setOnClickListener(this::onVerifyCodeClick);

        // Each edit of mobile or code rechecks whether submit may be enabled.
        ll_mobile.setChangeListener(new SimpleEditField.EditInputListener() {
            @Override
            public boolean validate(String text) {
                return false;
            }

            @Override
            public void onContentChanged(CharSequence s) {
                verifySubmitBtn();
            }
        });
        ll_code.setChangeListener(new SimpleEditField.EditInputListener() {

            @Override
            public boolean validate(String text) {
                return false;
            }

            @Override
            public void onContentChanged(CharSequence s) {
                verifySubmitBtn();
            }
        });
    }

    private void showListDialog() {
        // The dialog shows the view built in initDialog; the reference is kept so that a
        // department click can dismiss it.
        globalDialog = GlobalDialogUtils.createDialogWithView(this, "", "", "",
                dialogView, null);
        // Refreshes the adapter so that departments loaded after initDialog appear.
        adapter.notifyDataSetChanged();
    }

    private void showSuccessDialog() {
        // Shows the submitted message in a dialog whose button handler is onSuccessDialogButton.
        final View successLayout = LayoutInflater.from(this).inflate(R.layout.income_fetch_ok_layout, null);
        TextView up = (TextView) successLayout.findViewById(R.id.text_up);
        TextView down = (TextView) successLayout.findViewById(R.id.text_down);
        up.setText("您已提交成功");
        down.setText("将在24小时内与您联系");
        GlobalDialogUtils.createDialogWithView(this, "", "", "完成", successLayout, (dialog, which) -> onSuccessDialogButton(dialog, which));
    }

    private void submitInfo() {
        String mobile = ll_mobile.getText();
        String verifyCode  = ll_code.getText();
        // The phone number is checked before the code; the first failure is reported on its field
        // and nothing is sent.
        if (!InputValidator.isValidPhone(mobile)) {
            ll_mobile.reportExtra();
            return;
        }
        if (!InputValidator.isValidSmsCode(verifyCode)) {
            ll_code.reportExtra();
            return;
        }
        ApiRequest<String> request = new StringApiRequest(this, ApiUrls.receiveReceiveAdd);
        // Type 1 sends the chosen doctor's id and name; type 2 sends the typed name with the
        // picked hospital and department ids. Other type values add neither group.
        if (type == 1 && doctorClaimInfo != null) {
            request.put("doctorId", doctorClaimInfo.getDoctorId());
            request.put("name", doctorClaimInfo.getName());
        }
        if (type == 2) {
            request.put("name", doctorName);
            request.put("hospitalId", hospitalId);
            request.put("departmentId", departmentId);
        }
        // The progress bar starts only after validation passes, and onComplete closes it on both
        // success and error.
        startProgressBar();
        request.put("type", type);
        request.put("mobile", mobile);
        request.put("verificationCode", verifyCode);
        request.exe(new Request2.ResultHandler<String>() {
            @Override
            public void onComplete(Throwable error, String body) {
                closeProgressBar();
                if (error == null) {
                    showSuccessDialog();
                }
            }
        });
    }

    private void verifySubmitBtn() {
        String mobile = ll_mobile.getText();
        String verifyCode = ll_code.getText();

        boolean update = true;
        // Example: type 2 with mobile and code filled but no hospital picked leaves submit
        // disabled; type 1 needs only the two text fields.
        if (TextUtils.isEmpty(mobile) || TextUtils.isEmpty(verifyCode)) {
            update = false;
        } else if (type == 2 && (TextUtils.isEmpty(departmentId) || TextUtils.isEmpty(hospitalId))) {
            update = false;
        }
        btn_submit.setEnabled(update);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && data != null) {
            hospitalId = data.getStringExtra("hospitalId");
            String hospitalName = data.getStringExtra("hospitalName");
            ll_hospital.setText(hospitalName);
            verifySubmitBtn();
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Only the submit button is routed through this listener; the other clicks use method
        // references set in setListener.
        if (id == R.id.btn_submit) {
            submitInfo();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_complete_claim_info);
        titleBar.setTitle("补全信息");
        // Order matters: services are injected before getDepartment uses them, fields exist before
        // setListener wires them, and the dialog exists before it can be shown.
        initIntentData();
        initView();
        initDialog();
        setListener();
        // Departments are fetched only in type 2, where the user picks one; type 1 already carries
        // its department.
        if (type == 2) {
            startProgressBar();
            getDepartment();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels the countdown so its callbacks do not touch the views after the screen is gone.
        timeCount.cancel();
        super.onDestroy();
    }

}
