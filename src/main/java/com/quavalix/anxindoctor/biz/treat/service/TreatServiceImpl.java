/*
 * Handles treat-screen navigation and a few treat requests at route /treat/service. Every screen
 * change goes through toPageByPath, which hands the path and bundle to RouterManager.navigate.
 * toTreatMain chooses between a hint page, the guide flow and the treat list, based on the stored
 * doctor's type and guide flag. toTreatGuide chooses one guide screen from the saved guide step.
 * init must set mContext before getTreatUnread or startLastTreatChat builds its command.
 */
package com.quavalix.anxindoctor.biz.treat.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.biz.treat.cmd.GetTreatUnread;
import com.quavalix.anxindoctor.biz.treat.cmd.TreatHistoryCmd;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.constant.GuideConstants;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.util.ToastUtils;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;

@Route(path = "/treat/service")
public class TreatServiceImpl implements TreatService {
    private Context mContext;

    public TreatServiceImpl() {
        // No fields here are marked for injection, so this call does nothing visible in the shown
        // code.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void getTreatUnread() {
        // Runs the command with no result handler; nothing is returned or reported to the caller
        // here.
        GetTreatUnread cmd = new GetTreatUnread(mContext);
        cmd.exe();
    }

    @Override
    public void init(Context application) {
        this.mContext = application;
    }

    @Override
    public void startLastTreatChat(String patientId, BaseActivity activity) {
        // The progress bar opens before the request and is closed first thing in onComplete,
        // whether or not the request failed.
        activity.startProgressBar();
        TreatHistoryCmd cmd = new TreatHistoryCmd(mContext, "", patientId);
        cmd.exe(new Request2.ResultHandler<TreatChat>() {
            @Override
            public void onComplete(Throwable e, TreatChat data) {
                activity.closeProgressBar();
                // On error only the progress bar closes. On success, an empty treat id shows a
                // toast, and otherwise that treat's chat opens.
                if (e == null) {
                    if (TextUtils.isEmpty(data.getTreatId())) {
                        ToastUtils.showToast("该患者暂无看病记录");
                    } else {
                        startTreatChat(data.getTreatId());
                    }
                }
            }
        });
    }

    @Override
    public void startSuggestDetail(String id, int type, String treatId) {
        // The Intent serves only as a bundle builder; its extras go out as the route's Bundle.
        Intent intent = new Intent();
        intent.putExtra("biz_id", id);
        intent.putExtra("type", type);
        intent.putExtra("treatId", treatId);
        toPageByPath("/treat/view/suggestDetail", intent.getExtras());
    }

    @Override
    public void startTreatChat(String treatId) {
        Bundle bundle = new Bundle();
        bundle.putString("treatId", treatId);
        toPageByPath("/treat/view/treatChat", bundle);
    }

    @Override
    public void startTreatList() {
        toPageByPath("/treat/view/treatList", null);
    }

    @Override
    public void toPageByPath(String path, Bundle bundle) {
        RouterManager.getInstance().navigate(path, bundle);
    }

    @Override
    public void toTreatGuide() {
        // Step FIRST opens the rules web page with step 1, SECOND opens treat settings with
        // IS_GUIDE set to true, and THIRD opens the guide list. Any other step value navigates
        // nowhere.
        int treatGuideStep = GuideConstants.getGuideTreatStep();
        if (treatGuideStep == GuideConstants.GuideStep.THIRD) {
            toPageByPath("/treat/view/guideList", null);
        } else if (treatGuideStep == GuideConstants.GuideStep.FIRST) {
            Intent intent = new Intent();
            intent.putExtra("step", 1);
            intent.putExtra("url", ApiUrls.onlineRuleOnePage);
            toPageByPath("/treat/view/guideWebView", intent.getExtras());
        } else if (treatGuideStep == GuideConstants.GuideStep.SECOND) {
            Intent intent = new Intent();
            intent.putExtra("IS_GUIDE", true);
            toPageByPath("/bizSetting/view/treatSetting", intent.getExtras());
        }
    }

    @Override
    public void toTreatGuideChat() {
        // The doctor record is read from the local DAO each time, not cached in this service.
        MeDaoService meDaoService = (MeDaoService) RouterManager.getInstance().getByPath("/me/dao/doctor");
        Doctor doctor = meDaoService.findDoctor();
        // Opens the guide chat only while the doctor's guide flag is set; otherwise nothing
        // happens.
        if (doctor.isTreatGuide()) {
            toPageByPath("/treat/view/guideChat", null);
        }
    }

    @Override
    public void toTreatMain() {
        MeDaoService meDaoService = (MeDaoService) RouterManager.getInstance().getByPath("/me/dao/doctor");
        Doctor doctor = meDaoService.findDoctor();
        // Doctor type 2 goes into the guide flow while its guide flag is set, and to the treat
        // list after that. Every other type goes to the treatHint page.
        if (doctor.getDoctorType() == 2) {
            if (doctor.isTreatGuide()) {
                toTreatGuide();
            } else {
                startTreatList();
            }
        } else {
            toPageByPath("/treat/view/treatHint", null);
        }

    }
}
