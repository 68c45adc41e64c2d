/*
 * Downloads the doctor's patient groups and replaces the local group store with them. The
 * constructor injects the patient module. On success the list inside the response is parsed, and a
 * null result goes to parseJsonException. Otherwise save wipes the store, writes every group on a
 * background thread, and reports the list to the handler on the main thread.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.PatientGroup;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

public class FetchGroupsCmd extends ApiRequest<List<PatientGroup>> {

    private boolean isUseCache = false;

    @Autowired
    PatientModule patientModule;

    /**
     * Chains to the one-argument constructor first, so injection is done before isUseCache is
     * assigned.
     */
    public FetchGroupsCmd(Context context, boolean isUseCache) {
        this(context);
        this.isUseCache = isUseCache;
    }

    public FetchGroupsCmd(Context context) {
        super(context, ApiUrls.groupList);
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<List<PatientGroup>> resultHandler) {
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String object) {
        List<PatientGroup> groups = JsonParseUtils.parseList(JsonParseUtils.getList(object), new TypeToken<List<PatientGroup>>() {
        }.getType());
        if (groups != null) {
            save(cb, groups);
        } else {
            parseJsonException();
        }
    }

    /**
     * This method is public and takes its own handler, so it can store any list. An empty list
     * still clears all stored groups and is then reported as an empty result.
     */
    public void save(final Request2.ResultHandler<List<PatientGroup>> resultHandler, final List<PatientGroup> groups) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                // Replace the locally cached groups with the fetched ones
                patientModule.getGroupDaoService().deleteAll();
                for (PatientGroup user : groups) {
                    patientModule.getGroupDaoService().save(user);
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                resultHandler.onComplete(null, groups);
            }
        }.execute();
    }

}
