/*
 * Collects a doctor's name and decides where the claim flow goes next. The next button runs
 * nextStep(), which keeps the name, shows progress and asks LoginCmdService for matching claimable
 * doctors. The callback hides progress and, on success, opens either the self-selection screen
 * with the matches or the claim-info completion screen in type 2 (typed name) mode. The name
 * field's listener keeps the button disabled while the trimmed text is empty.
 */
package com.quavalix.anxindoctor.biz.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.DestroyActivity;
import com.quavalix.anxindoctor.biz.login.view.ServicView;
import com.quavalix.anxindoctor.router.module.login.service.LoginCmdService;
import com.quavalix.anxindoctor.router.module.login.service.LoginService;
import com.quavalix.anxindoctor.view.SimpleEditField;
import com.quavalix.anxindoctor.vo.DoctorClaimInfo;

import java.util.List;

@Route(path = "/login/view/claimDoctor")
public class DoctorClaimActivity extends DestroyActivity {

    @BindView(R.id.btn_next)
    Button btn_next;

    @Autowired
    LoginService loginService;

    @Autowired
    LoginCmdService loginCmdService;

    private SimpleEditField ll_name;

    private String doctorName;

    private void getClaimDoctorList() {
        // The result arrives in onClaimDoctorListLoaded; doctorName must already be set by
        // nextStep().
        loginCmdService.getClaimDoctorList(doctorName, this::onClaimDoctorListLoaded);
    }

    private void onClaimDoctorListLoaded(Throwable throwable, List<DoctorClaimInfo> doctorClaimInfos) {
        closeProgressBar();
        // On failure only the progress bar closes and the screen stays, so the user can press next
        // again.
        if (throwable == null) {
            toNextStepActivity(doctorClaimInfos);
        }
    }

    private void initView() {
        new ServicView(this);
        ll_name = new SimpleEditField(this, R.id.ll_name, "姓名", "请输入真实姓名", "");
        titleBar.setTitle("开通我的工作室");
    }

    private void onNextClick(View view) {
        nextStep();
    }


    /**
     * 进入下一步
     */
    private void nextStep() {
        String name = ll_name.getText();
        // An empty name does nothing; the change listener already disables the button for names
        // that trim to empty.
        if (!TextUtils.isEmpty(name)) {
            doctorName = name;
            startProgressBar();
            getClaimDoctorList();
        }
    }


    private void setListener() {
        btn_next.setOnClickListener(this::onNextClick);
        ll_name.setChangeListener(new SimpleEditField.EditInputListener() {
            @Override
            public boolean validate(String text) {
                return false;
            }

            @Override
            public void onContentChanged(CharSequence s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    btn_next.setEnabled(false);
                } else {
                    btn_next.setEnabled(true);
                }
            }
        });
    }

    private void toNextStepActivity(List<DoctorClaimInfo> doctors) {
        // Example: two matches open the self-selection list along with the name; zero matches skip
        // it and go straight to the completion form with type 2 and no claim info.
        if (doctors.size() > 0) {
            loginService.startSelectOneSelf(doctors, doctorName);
            //从列表中选择是不是自己的
        } else {
            loginService.startCompleteClaimInfo(2, null, doctorName);
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_doctor_claim, R.color.white);
        initIntent();
        initData();
        initView();
        setListener();

    }

    private void initIntent() {

    }

    private void initData() {

    }


}
