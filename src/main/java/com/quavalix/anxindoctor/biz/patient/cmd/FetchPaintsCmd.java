/*
 * Pages patients from the server by modification time and stores them locally. In the default mode
 * the caller's mt is sent and results are saved through saveList. With setIsFindAll(true) called
 * before exe, mt comes from the stored "patient_min_time" (or 0 when no patients are stored), and
 * results go through savePart. The last patient's mt is then stored back as the new
 * "patient_min_time". Parsing and saving run on a background thread, and the list reaches cb on
 * the main thread.
 */
package com.quavalix.anxindoctor.biz.patient.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Patient;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.patient.PatientModule;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.http.Request2;

import java.util.List;

public class FetchPaintsCmd extends ApiRequest<List<Patient>> {

    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService bizUpdateTimeService;

    @Autowired
    PatientModule patientModule;

    /**
     * The mt sent to the server; exe overwrites it in find-all mode.
     */
    private long mt;
    /**
     * Defaults to 10. The page is always sent as 1, so successive find-all calls advance by moving
     * mt instead.
     */
    private int pageSize = 10;
    private boolean isFindAll = false;

    public FetchPaintsCmd(Context context, long mt, int pageSize) {
        this(context, mt);
        this.pageSize = pageSize;
    }

    public FetchPaintsCmd(Context context, long mt) {
        super(context, ApiUrls.doctorUserList);
        this.mt = mt;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<List<Patient>> resultHandler) {
        // Continue from the oldest stored time, or from the start when nothing is stored locally
        if (isFindAll) {
            mt = bizUpdateTimeService.findTimeById("patient_min_time");
            long size = patientModule.getPatientDaoService().getTotalCount();
            if (size == 0) {
                mt = 0;
            }
        }
        put("mt", mt);
        put("pageSize", pageSize);
        put("page", 1);
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(final String object) {
        save(object);
    }

    public void setIsFindAll(boolean isFindAll) {
        this.isFindAll = isFindAll;
    }

    public void save(final String response) {
        new AsyncTask<Void, Void, List<Patient>>() {
            @Override
            protected List<Patient> doInBackground(Void... params) {
                List<Patient> patients = JsonUtils.parsePatientList(response);
                if (patients.size() > 0) {
                    if (isFindAll) {
                        patientModule.getPatientDaoService().savePart(patients);
                        // If patients come back with mt 900, 850 and 800 in that order, 800 is
                        // stored and sent as mt on the next find-all call.
                        long time = patients.get(patients.size() - 1).getMt();
                        bizUpdateTimeService.save(new BizUpdateTime("patient_min_time", time));
                    } else {
                        patientModule.getPatientDaoService().saveList(patients);
                    }
                }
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
