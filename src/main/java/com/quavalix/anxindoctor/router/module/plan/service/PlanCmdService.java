/*
 * Declares asynchronous plan and template requests, each delivering its value or failure through
 * an ErrorCallback. The read calls fetch template lists, begin-date types, content items, and plan
 * or template detail. createTemplate and createFlupPlan take the whole payload as one content
 * String and report a String result.
 */
package com.quavalix.anxindoctor.router.module.plan.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BaseService;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.FlupRecord;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.vo.TempLateList;

import java.util.List;

public interface PlanCmdService extends BaseService {

    void getTemplateList(ErrorCallback<TempLateList> callback);

    void getTemplateBeginType(ErrorCallback<List<BeginDateType>> callback);

    void getTemplateContent(ErrorCallback<List<TaskBean.ContentBean>> callback);

    void getFollowPlanDetail(String followId, ErrorCallback<FlupPlanModel> callback);

    void getTemplateDetail(String followId, ErrorCallback<FlupPlanModel> callback);

    void createTemplate(String content, ErrorCallback<String> callback);

    void createFlupPlan(String content, ErrorCallback<String> callback);

    /**
     * Paging is by page number and page size.
     */
    void getFlupRecordList(int page, int pageSize, ErrorCallback<List<FlupRecord>> callback);
}
