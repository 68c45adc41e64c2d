/*
 * Removes patients from a group on the server. The constructor stores the group id and pids and
 * injects the patient module. exe adds both as parameters just before sending, and a success
 * passes the raw response string to the callback.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class DeleteGroupPaintCmd extends ApiRequest<String> {
    /**
     * Sent as one string, in whatever form the caller built it.
     */
    private String pids;
    private String groupId;

    @Autowired
    PatientModule patientModule;

    public DeleteGroupPaintCmd(Context context, String pids, String groupId) {
        super(context, ApiUrls.groupDeleteUser);
        this.pids = pids;
        this.groupId = groupId;
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<String> resultHandler) {
        put("groupId", groupId);
        put("pids", pids);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String object) {
        cb.onComplete(null, object);
    }

}
