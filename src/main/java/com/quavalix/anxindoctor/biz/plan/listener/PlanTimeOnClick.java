package com.quavalix.anxindoctor.biz.plan.listener;

import android.text.TextUtils;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;

/**
 * Follow-up plan button: an existing plan (taskTime > 0 and a planId) opens its detail, otherwise a new plan is made
 * for the patient.
 */
public class PlanTimeOnClick implements View.OnClickListener {
    private final String planId;
    private final String patientId;
    private final long taskTime;

    public PlanTimeOnClick(String planId, String patientId, long taskTime) {
        this.planId = planId;
        this.patientId = patientId;
        this.taskTime = taskTime;
    }

    @Override
    public void onClick(View v) {
        PlanService planService = ARouter.getInstance().navigation(PlanService.class);
        if (taskTime > 0 && !TextUtils.isEmpty(planId)) {
            planService.startPlanDetail(planId);
        } else {
            planService.startCreatePlan(patientId);
        }
    }
}
