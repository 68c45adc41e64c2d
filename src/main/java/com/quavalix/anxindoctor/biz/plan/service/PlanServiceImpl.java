/*
 * Turns follow-up plan and template requests from other modules into page navigation. Each method
 * packs its arguments into a Bundle and passes it with a route path to toPageByPath from
 * BizServiceImpl. The two entry points that take an Activity and a request code go through
 * RouterManager.navigateForResult instead, so the caller's activity gets a result back. Single
 * templates and template lists travel under the "obj" key, and patient ids travel under
 * "patientId". toPlan is the one entry that branches, choosing between the create page and the
 * detail page.
 */
package com.quavalix.anxindoctor.biz.plan.service;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.BizServiceImpl;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.router.module.plan.service.PlanService;
import com.quavalix.anxindoctor.vo.FlupTemplate;

import java.util.ArrayList;
import java.util.List;

/**
 * 随访计划和随访模板的页面入口
 */
@Route(path = "/plan/service")
public class PlanServiceImpl extends BizServiceImpl implements PlanService {

    /**
     * Wraps one template as a Serializable under "obj". The detail page, the result-returning
     * detail page and the preview page share this key through this helper, so changing it here
     * changes it for all three.
     */
    private static Bundle templateBundle(FlupTemplate template) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", template);
        return bundle;
    }

    @Override
    public void startPlanMain() {
        toPageByPath("/plan/view/main", null);
    }

    @Override
    public void startPlanDetail(String planId) {
        Bundle bundle = new Bundle();
        bundle.putString("plan_id", planId);
        toPageByPath("/plan/view/planDetail", bundle);
    }

    @Override
    public void startCreatePlan(String patientId) {
        Bundle bundle = new Bundle();
        bundle.putString("patientId", patientId);
        toPageByPath("/plan/view/createPlan", bundle);
    }

    @Override
    public void startCreateTemplate(Activity activity, int requestCode) {
        // No extras are sent. The page is started for a result, so the passed activity receives
        // that result under requestCode.
        RouterManager.getInstance().navigateForResult("/plan/view/createTemplate", null, activity, requestCode);
    }

    @Override
    public void startTemplateDetail(FlupTemplate template) {
        toPageByPath("/plan/view/templateDetail", templateBundle(template));
    }

    @Override
    public void startTemplateDetail(FlupTemplate template, Activity activity, int requestCode) {
        RouterManager.getInstance().navigateForResult("/plan/view/templateDetail", templateBundle(template), activity, requestCode);
    }

    @Override
    public void startPreviewFlupPlan(FlupTemplate template, String patientId) {
        Bundle bundle = templateBundle(template);
        bundle.putString("patientId", patientId);
        toPageByPath("/plan/view/previewFlupPlan", bundle);
    }

    @Override
    public void startSystemTemplate(List<FlupTemplate> list) {
        Bundle bundle = new Bundle();
        // The list is copied into an ArrayList because the List interface is not itself
        // Serializable. A null list stays null rather than becoming an empty list.
        bundle.putSerializable("obj", list == null ? null : new ArrayList<>(list));
        toPageByPath("/plan/view/systemTemplate", bundle);
    }

    /**
     * With a patient the picked template goes to that patient's plan, not to the template list.
     */
    @Override
    public void startSystemTemplate(List<FlupTemplate> list, String patientId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", list == null ? null : new ArrayList<>(list));
        bundle.putString("patientId", patientId);
        // false records that this opening did not come from the template list. The picked template
        // is then meant for the given patient's plan.
        bundle.putBoolean("isFromTemplateList", false);
        toPageByPath("/plan/view/systemTemplate", bundle);
    }

    /**
     * Callers pass the plan id, the next task time and the patient id: a patient without a plan
     * gets the create page, otherwise the plan opens.
     */
    @Override
    public void toPlan(String planId, long taskTime, String patientId) {
        // TextUtils.isEmpty counts both null and "" as no plan. For example, toPlan(null, 0, "p1")
        // opens the create page for p1. taskTime is not read in either branch.
        if (TextUtils.isEmpty(planId)) {
            startCreatePlan(patientId);
        } else {
            startPlanDetail(planId);
        }
    }
}
