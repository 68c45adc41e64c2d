/*
 * Fetches the patients of one group, sent as "groupId" from the constructor. On a background
 * thread it parses the whole response string and saves the patients through the patient DAO's
 * saveList. It then passes the list to cb on the main thread. Unlike FetchPaintsCmd, an empty list
 * is still handed to saveList.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.json.JsonUtils;

import java.util.List;

public class GetPatientsOfGroupCmd extends ApiRequest<List<Patient>> {

    @Autowired
    PatientModule patientModule;

    public GetPatientsOfGroupCmd(Context context, String groupid) {
        super(context, ApiUrls.groupSelectUsers);
        put("groupId", groupid);
    }

    @Override
    protected void onStringSuccess(String object) {
        save(object);
    }

    /**
     * Public, so a caller can also feed it a response string it already holds.
     */
    public void save(final String response) {
        new AsyncTask<Void, Void, List<Patient>>() {
            @Override
            protected List<Patient> doInBackground(Void... params) {
                List<Patient> patients = JsonUtils.parsePatientList(response);
                patientModule.getPatientDaoService().saveList(patients);
                return patients;
            }

            @Override
            protected void onPostExecute(List<Patient> patients) {
                super.onPostExecute(patients);
                cb.onComplete(null, patients);
            }
        }.execute();
    }


}
