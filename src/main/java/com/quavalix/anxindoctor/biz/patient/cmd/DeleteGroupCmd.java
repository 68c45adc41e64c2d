/*
 * Deletes a patient group on the server, then removes it from the local store. The constructor
 * injects the patient module and exe adds the group id. A success resets the "group_cache" time to
 * 0, notifies the callback with null, and only then deletes the local row.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

public class DeleteGroupCmd extends ApiRequest<String> {
    private String groupId;

    @Autowired
    PatientModule patientModule;

    public DeleteGroupCmd(Context context, String groupId) {
        super(context, ApiUrls.groupDelete);
        this.groupId = groupId;
        RouterManager.getInstance().inject(this);
    }

    /**
     * Looks the group up by id and deletes it by its auto id; nothing happens when the group is
     * not stored locally.
     */
    public void delete() {
        PatientGroup patroup = patientModule.getGroupDaoService().find(groupId);
        if (patroup != null) {
            patientModule.getGroupDaoService().deleteData(patroup.getAutoId());
        }
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<String> resultHandler) {
        put("groupId", groupId);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String object) {
        // The biz-time DAO is fetched by path at this point rather than held in an injected field.
        BizTimeDaoService t = (BizTimeDaoService) RouterManager.getInstance().getByPath("/common/dao/bizTime");
        t.setTimeById("group_cache", 0);
        cb.onComplete(null, null);
        delete();
    }
}
