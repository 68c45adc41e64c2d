/*
 * Fetches a page of the doctor's latest patients and returns them with the server's total count.
 * On a background thread the list is parsed, and only each patient's pay user type is written to
 * the local patient store by pid. The list and countAll are packed into a NewPatientResult, which
 * reaches cb on the main thread.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.vo.NewPatientResult;

import java.util.List;

public class NewPatientCmd extends ApiRequest<NewPatientResult> {
    @Autowired
    PatientModule patientModule;

    public NewPatientCmd(Context context, int page, int pageSize) {
        super(context, ApiUrls.doctorLatestUserList);
        put("page", page);
        put("pageSize", pageSize);
    }

    private void save(final String response) {
        new AsyncTask<Void, Void, NewPatientResult>() {
            @Override
            protected NewPatientResult doInBackground(Void... params) {
                List<Patient> patients = JsonUtils.parsePatientList(JsonParseUtils.getList(response));
                for (Patient patient : patients) {
                    // Only the pay user type is written per pid here; the rest of each patient's
                    // data is not stored.
                    patientModule.getPatientDaoService().updatePayUserType(patient.getPid(), patient.getPayUserType());
                }
                NewPatientResult patientResult = new NewPatientResult();
                // countAll is read from the top level of the response, separate from the list.
                patientResult.countAll = JsonParseUtils.getInt(response, "countAll");
                patientResult.list = patients;
                return patientResult;
            }

            @Override
            protected void onPostExecute(NewPatientResult patientResult) {
                super.onPostExecute(patientResult);
                cb.onComplete(null, patientResult);
            }
        }.execute();
    }


    @Override
    protected void onStringSuccess(final String object) {
        save(object);
    }

}
