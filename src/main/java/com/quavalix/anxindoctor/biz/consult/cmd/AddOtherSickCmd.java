/*
 * Sends a disease id and a sick name to the add-by-doctor endpoint, then stores the returned
 * record locally and hands it to the callback. The constructor queues both parameters and injects
 * the DAO field through the router, so the field is set before onStringSuccess uses it.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.Gson;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.SickInfo;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;

/**
 * 添加病种
 */
public class AddOtherSickCmd extends ApiRequest<SickInfo> {
    @Autowired(name = "/common/dao/otherSick")
    OtherSickDaoService otherSickDaoHelper;

    public AddOtherSickCmd(Context context, String diseaseId, String sickName) {
        super(context, ApiUrls.sickAddByDoctor);
        put("diseaseId", diseaseId);
        put("sickName", sickName);
        RouterManager.getInstance().inject(this);
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        // 添加数据库
        SickInfo sickInfo = new Gson().fromJson(jsonString, SickInfo.class);
        // Local update time is kept in whole seconds; for example 12345678 ms becomes 12345.
        long currentTimeStamp = System.currentTimeMillis() / 1000;
        sickInfo.setLocalUpdateTime(currentTimeStamp);
        // The record is marked with type 1, and addData gets the same 1; this matches the category
        // that DoctorSickCmd queries with findMaxMt(1) and writes with saveList.
        sickInfo.setType(1);
        otherSickDaoHelper.addData(sickInfo, 1);
        cb.onComplete(null, sickInfo);
    }
}
