/*
 * Shows a guide text for the private doctor feature and a link that starts a check through
 * BizSettingModule. When the check calls back, the private doctor settings screen opens and this
 * guide closes.
 */
package com.quavalix.anxindoctor.biz.bizsetting;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.R;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.db.entity.TipBean;
import com.quavalix.anxindoctor.router.module.bizsetting.BizSettingModule;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;

/**
 * 私人医生引导
 */
@Route(path = "/bizSetting/view/privateDoctorGuide")
public class PrivateDoctorGuideActivity extends BaseActivity {
    @BindView(R.id.tv_context)
    TextView tv_context;
    @Autowired
    BizSettingModule bizSettingModule;
    @Autowired
    CommonModule commonModule;

    /**
     * The callback has no error argument, so any call, whatever the string, moves on to the
     * settings screen.
     */
    private void onPrivateDoctorChecked(String s) {
        bizSettingModule.getBizSettingService().startPrivateDoctorSetting();
        finish();
    }

    private void initContentData() {
        // The tip text comes from the local store; without it the layout's default text stays.
        TipBean tipBean = commonModule.getTipBeanDaoService().find(7L);
        if (tipBean != null) {
            tv_context.setText(tipBean.getTip());
        }
    }

    @OnClick(R.id.tv_check_private)
    void checkPrivate() {
        bizSettingModule.getBizSetCmdService().checkPrivateDoctor(this::onPrivateDoctorChecked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        customSetContentView(R.layout.activity_private_doctor_guide);
        titleBar.setTitle("私人医生");
        initContentData();
    }
}
