/*
 * Serves the follow-up plan commands behind the router path /plan/service/cmd. Each method builds
 * one command with the context saved by init and hands it to run, which adapts the command's
 * ResultHandler to the caller's ErrorCallback. No result is cached or changed on the way. Until
 * init runs, mContext is null, and every command is built with a null context.
 */
package com.quavalix.anxindoctor.biz.plan.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.plan.cmd.CreateFlupPlanCmd;
import com.quavalix.anxindoctor.biz.plan.cmd.CreateTemplateCmd;
import com.quavalix.anxindoctor.biz.plan.cmd.GetFlupRecordListCmd;
import com.quavalix.anxindoctor.biz.plan.cmd.GetFollowPlanDetailCmd;
import com.quavalix.anxindoctor.biz.plan.cmd.GetTemplateBeginTypeCmd;
import com.quavalix.anxindoctor.biz.plan.cmd.GetTemplateContentCmd;
import com.quavalix.anxindoctor.biz.plan.cmd.GetTemplateDetailCmd;
import com.quavalix.anxindoctor.biz.plan.cmd.GetTemplateList;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.plan.service.PlanCmdService;
import com.quavalix.anxindoctor.vo.BeginDateType;
import com.quavalix.anxindoctor.vo.FlupPlanModel;
import com.quavalix.anxindoctor.vo.FlupRecord;
import com.quavalix.anxindoctor.vo.TaskBean;
import com.quavalix.anxindoctor.vo.TempLateList;

import java.util.List;

/**
 * Each method runs one plan command and hands its result straight to the callback.
 */
@Route(path = "/plan/service/cmd")
public class PlanCmdServiceImpl implements PlanCmdService {
    private Context mContext;

    /**
     * onError receives whatever the command completes with, error and data together, on success
     * and failure alike.
     */
    private static <T> void run(ApiRequest<T> cmd, final ErrorCallback<T> callback) {
        cmd.exe(new Request2.ResultHandler<T>() {
            @Override
            public void onComplete(Throwable e, T data) {
                callback.onError(e, data);
            }
        });
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void getTemplateList(ErrorCallback<TempLateList> callback) {
        run(new GetTemplateList(mContext), callback);
    }

    @Override
    public void getTemplateBeginType(ErrorCallback<List<BeginDateType>> callback) {
        run(new GetTemplateBeginTypeCmd(mContext), callback);
    }

    @Override
    public void getTemplateContent(ErrorCallback<List<TaskBean.ContentBean>> callback) {
        run(new GetTemplateContentCmd(mContext), callback);
    }

    @Override
    public void getFollowPlanDetail(String followId, ErrorCallback<FlupPlanModel> callback) {
        // followId goes to the command as given; the command's plan model, or its error, reaches
        // the callback unchanged.
        run(new GetFollowPlanDetailCmd(mContext, followId), callback);
    }

    @Override
    public void getTemplateDetail(String followId, ErrorCallback<FlupPlanModel> callback) {
        // Same shape as getFollowPlanDetail; only the command built differs.
        run(new GetTemplateDetailCmd(mContext, followId), callback);
    }

    @Override
    public void createTemplate(String content, ErrorCallback<String> callback) {
        run(new CreateTemplateCmd(mContext, content), callback);
    }

    @Override
    public void createFlupPlan(String content, ErrorCallback<String> callback) {
        run(new CreateFlupPlanCmd(mContext, content), callback);
    }

    @Override
    public void getFlupRecordList(int page, int pageSize, ErrorCallback<List<FlupRecord>> callback) {
        // page and pageSize go to the command unchanged, so their numbering is whatever the
        // command expects.
        run(new GetFlupRecordListCmd(mContext, page, pageSize), callback);
    }
}
