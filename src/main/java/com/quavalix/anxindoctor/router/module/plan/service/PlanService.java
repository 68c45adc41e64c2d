/*
 * Declares entry points that open plan and follow-up template screens. Overloads add a patientId,
 * or an Activity with a requestCode, and toPlan takes its start date as a long.
 */
package com.quavalix.anxindoctor.router.module.plan.service;

import android.app.Activity;

import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.FlupTemplate;

import java.util.List;

public interface PlanService extends BizService {
    void startPlanMain();

    void startPlanDetail(String planId);

    void startCreatePlan(String patientId);

    void startCreateTemplate(Activity activity, int requestCode);

    void startTemplateDetail(FlupTemplate template);

    void startTemplateDetail(FlupTemplate template, Activity activity, int requestCode);

    void startPreviewFlupPlan(FlupTemplate template, String patientId);

    void startSystemTemplate(List<FlupTemplate> list);

    void startSystemTemplate(List<FlupTemplate> list, String patientId);

    void toPlan(String patientId, long startDate, String cate);
}
