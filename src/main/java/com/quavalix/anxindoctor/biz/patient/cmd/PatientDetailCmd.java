/*
 * Fetches one patient's details from the doctorUserInfo endpoint, turns the reply into a Patient,
 * stores it locally and then reports it to the callback. The constructor injects patientModule
 * through RouterManager, and save needs that field on its worker thread. The patient id is sent as
 * "pid" only when exe runs. A reply that does not parse into a Patient goes to parseJsonException,
 * so nothing is saved or reported.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;
import com.quavalix.anxindoctor.json.JsonUtils;

/**
 * 功    能 : 获取用户信息
 */
public class PatientDetailCmd extends ApiRequest<Patient> {

    private String patientId;

    @Autowired
    PatientModule patientModule;

    public PatientDetailCmd(Context context, String patientId) {
        super(context, ApiUrls.doctorUserInfo);
        this.patientId = patientId;
        // Injection runs in the constructor so that patientModule is set before any reply reaches
        // save; without it, the DAO call in doInBackground would fail on a null field.
        RouterManager.getInstance().inject(this);
    }

    @Override
    protected void onStringSuccess(String data) {
        Patient patient = JsonUtils.parsePatient(data);
        if (patient != null) {
            save(patient);
        } else {
            parseJsonException();
        }
    }

    /**
     * The database write runs in doInBackground, and cb.onComplete runs in onPostExecute only
     * after the write has finished, so the callback never sees a patient that has not been stored
     * yet.
     */
    public void save(final Patient patient) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                patientModule.getPatientDaoService().save(patient);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                cb.onComplete(null, patient);
            }
        }.execute();
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<Patient> resultHandler) {
        // The id is added when the request runs, not in the constructor, so the parameter is
        // present every time exe is called.
        put("pid", patientId);
        super.exe(resultHandler);
    }
}
