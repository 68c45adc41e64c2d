/*
 * Loads the groups linked to one patient from the groupUserGroups endpoint and passes them to the
 * callback as an ArrayList of PatientGroup. The isAll flag controls two things: the 0/1 value sent
 * in exe and the JSON key read in onStringSuccess. These must stay paired; for example, isAll
 * false sends isAll=0 and reads the "user_groups" array.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * 功    能 : 加载病人所属的组信息，可以查出医生组或针对某个病人的用户组
 */
public class PatientGroupCmd extends ApiRequest<ArrayList<PatientGroup>> {

    /**
     * isAll decides both the request parameter and the reply key, so one flag keeps the two in
     * step.
     */
    private boolean isAll = false;
    private String patientId;

    public PatientGroupCmd(Context context, String patientId) {
        super(context, ApiUrls.groupUserGroups);
        this.patientId = patientId;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<ArrayList<PatientGroup>> resultHandler) {
        put("pid", patientId);
        if (isAll) {
            put("isAll", 1);
        } else {
            put("isAll", 0);
        }
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String data) {
        // The key chosen here must match the isAll value that exe sent: 0 reads "user_groups" and
        // 1 reads "doc_groups".
        String groupStr = "user_groups";
        if (isAll) {
            groupStr = "doc_groups";
        }
        String groups = JsonParseUtils.getString(data, groupStr);
        // The anonymous TypeToken subclass keeps the generic ArrayList<PatientGroup> type, which
        // Gson needs to build PatientGroup elements instead of maps.
        Type type = new TypeToken<ArrayList<PatientGroup>>() {
        }.getType();
        // If the chosen key is absent and groups is null, Gson returns null, and the callback
        // receives null instead of an empty list.
        ArrayList<PatientGroup> list = new Gson().fromJson(groups, type);
        cb.onComplete(null, list);
    }
}
