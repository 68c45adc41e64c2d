/*
 * Reports the doctor's guide step to the server and keeps the local guide state in line with it.
 * Step 2 also seeds the guide chat on a new thread. Success stores the server's treatGuideProgress
 * as the guide step. Failure with error code 608 closes the activity, updates the doctor status
 * and guide step, and removes the guide chat.
 */
package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.constant.GuideConstants;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.event.DoctorStatusEvent;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import org.greenrobot.eventbus.EventBus;

public class UpdateTreatProgress extends ApiRequest<String> {
    private static final int ErrCode = 608;
    @Autowired
    MeModule meModule;
    @Autowired(name = "/treat/dao/treatChat")
    TreatChatDaoService treatChatDaoService;

    public UpdateTreatProgress(Context context, int step) {
        super(context, ApiUrls.treatUpdateStudyStep);
        put("step", step);
        // inject before the guide thread uses treatChatDaoService
        RouterManager.getInstance().inject(this);
        createChat(step);
    }

    private void initGuide() {
        treatChatDaoService.initGuideData(GuideConstants.getGuideTreatId());
    }

    private void createChat(final int step) {
        // Only step 2 seeds data. initGuideData returns the stored chat when one exists, so a
        // repeated step-2 request does not build a second guide chat.
        if (step == 2) {
            new Thread(() -> initGuide()).start();
        }
    }

    @Override
    protected void onFail(Exception e) {
        super.onFail(e);
        // The whole branch runs only when the context is a BaseActivity that is not already
        // finishing. A non-activity context or a closing screen gets only the base failure
        // handling.
        if (context != null && context instanceof BaseActivity && !((BaseActivity) context).isFinishing()) {
            if (cb.errorCode == ErrCode) {
                ((BaseActivity) context).finish();
                EventBus.getDefault().post(new DoctorStatusEvent());
                Doctor doctor = meModule.getMeDaoService().findDoctor();
                doctor.setNetDoctorStatus(2);
                meModule.getMeDaoService().save(doctor);
                // The guide chat is removed after the step moves to FOURTH, using the same guide
                // treat id that initGuide seeded.
                GuideConstants.setGuideTreatStep(GuideConstants.GuideStep.FOURTH);
                treatChatDaoService.deleteData(GuideConstants.getGuideTreatId());
            }
        }

    }

    @Override
    protected void onStringSuccess(String response) {
        // The server's progress value overwrites the local guide step whatever step was sent, and
        // the raw body is then passed on unchanged.
        int progress = JsonParseUtils.getInt(response, "treatGuideProgress");
        GuideConstants.setGuideTreatStep(progress);
        cb.onResult(null, response);
    }
}
