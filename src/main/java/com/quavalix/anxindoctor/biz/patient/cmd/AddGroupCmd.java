/*
 * Creates or renames a patient group on the server and mirrors the result in the local group
 * store. exe picks the endpoint by whether an id was given. onStringSuccess then resets the
 * "group_cache" time to 0 and either saves the returned group or renames the stored one. Both
 * injected fields must be set before a success arrives, because onStringSuccess uses both.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.Gson;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.util.StringUtils;

public class AddGroupCmd extends ApiRequest<PatientGroup> {

    @Autowired
    PatientModule patientModule;

    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService bizTimeDaoService;

    private String id;
    private String groupName;

    /**
     * groupName is sent as "name", and a non-blank id selects the rename path. The URL is passed
     * empty because exe sets it before sending.
     */
    public AddGroupCmd(Context context, String groupName, String id) {
        super(context, "");
        this.groupName = groupName;
        this.id = id;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<PatientGroup> resultHandler) {
        put("name", groupName);
        // With an id the existing group is renamed, otherwise a new one is created
        if (!StringUtils.isBlankOrNullText(id)) {
            put("groupId", id);
            url = ApiUrls.groupUpdate;
        } else
            url = ApiUrls.groupAdd;
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String object) {
        bizTimeDaoService.setTimeById("group_cache", 0);
        // On create, the callback receives the parsed group before it is saved locally.
        if (TextUtils.isEmpty(id)) {
            PatientGroup patientGroup = new Gson().fromJson(object, PatientGroup.class);
            cb.onComplete(null, patientGroup);
            patientModule.getGroupDaoService().save(patientGroup);
        } else {
            // A rename reports null to the callback, and the local copy is updated only if the
            // group is already stored.
            PatientGroup patientGroup = patientModule.getGroupDaoService().find(id);
            if (patientGroup != null) {
                patientGroup.setName(groupName);
                patientModule.getGroupDaoService().save(patientGroup);
            }
            cb.onComplete(null, null);
        }
    }

}
