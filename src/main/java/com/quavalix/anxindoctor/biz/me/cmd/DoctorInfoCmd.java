/*
 * Fetches the logged-in doctor's profile. It opens the account session for that doctor's id and
 * stores the profile locally only when it differs from the last cached copy. The response is
 * parsed twice: one copy is returned, and the other has its lt and server_time zeroed so that the
 * JSON compared against the "doctor_cache" note ignores those timestamps. When the content
 * matches, the callback fires at once; otherwise the snapshot is recorded and the doctor is
 * written through the DAO on a background thread before the callback runs.
 */
package com.quavalix.anxindoctor.biz.me.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DatabaseLoader;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Doctor;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.router.module.common.service.CommonModule;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.json.JsonParseUtils;

public class DoctorInfoCmd extends ApiRequest<Doctor> {

    public DoctorInfoCmd(Context context) {
        super(context, ApiUrls.doctorMe);
    }

    @Override
    protected void onStringSuccess(String data) {
        Doctor doctor = JsonParseUtils.parseObject(data, Doctor.class);
        if (doctor == null) {
            parseJsonException();
            return;
        }
        // A second parse gives an independent object whose timestamps can be cleared without
        // altering the doctor handed to the callback.
        Doctor doctorWithoutTimes = JsonParseUtils.parseObject(data, Doctor.class);
        doctorWithoutTimes.setLt(0L);
        doctorWithoutTimes.setServer_time(0L);
        Gson gson = new Gson();
        // The session is opened from the freshly parsed id before any cache lookup or save, so
        // later reads and writes target this doctor's account.
        DatabaseLoader.getInstance().initAccountSession(doctor.get_id());
        CommonModule commonModule = RouterManager.getInstance().getService(CommonModule.class);
        String cachedDoctor = commonModule.getBizTimeDaoService().findNoteById("doctor_cache");
        // Unchanged data (ignoring timestamps) is not saved again
        if (TextUtils.equals(gson.toJson(doctorWithoutTimes), cachedDoctor)) {
            cb.onComplete(null, doctor);
            return;
        }

        // The new timestamp-free snapshot is recorded before the background database write starts.
        commonModule.getBizTimeDaoService().save(new BizUpdateTime("doctor_cache", gson.toJson(doctorWithoutTimes)));
        save(doctor);
    }

    /**
     * Writes the doctor through the DAO found at path "/me/dao/doctor" off the main thread, then
     * delivers it to cb on the main thread once the write has returned.
     */
    public void save(final Doctor doctor) {
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                MeDaoService meDaoService = RouterManager.getInstance().getByPath("/me/dao/doctor");
                meDaoService.saveDoctor(doctor);
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                super.onPostExecute(result);
                cb.onComplete(null, doctor);
            }
        }.execute();
    }
}
