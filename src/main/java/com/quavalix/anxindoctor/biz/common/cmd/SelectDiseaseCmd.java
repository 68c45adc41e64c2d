/*
 * Fetches the disease list for the current doctor's department and caches it locally, asking only
 * for changes since the last stored update time. The constructor injects services and reads the
 * department id. exe decides whether the stored time still applies by comparing that department
 * with the one remembered in preferences, then sends the request. onStringSuccess parses the
 * reply, records the new update time and hands the list to save, which rewrites the tables on a
 * background thread before reporting to the callback.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.Disease;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.util.PreferenceUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.lang.reflect.Type;
import java.util.List;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;

/**
 * 查询疾病信息
 */
public class SelectDiseaseCmd extends ApiRequest<List<Disease>> {

    @Autowired(name = "/common/dao/otherSick")
    OtherSickDaoService otherSickDaoHelper;
    @Autowired(name = "/common/dao/disease")
    DaoHelper diseaseSickService;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeService;
    @Autowired
    MeModule meModule;

    /**
     * This is the time sent to the server; exe always replaces the value passed to the
     * constructor.
     */
    private long updateTime;
    private String loginId = ConfigDao.getLoginId();
    private String departmentId;

    public SelectDiseaseCmd(Context context, long updateTime) {
        super(context, ApiUrls.sickLists);
        this.updateTime = updateTime;
        // Injection must run before the next line, which reads meModule.
        RouterManager.getInstance().inject(this);
        departmentId = meModule.getMeDaoService().findDoctor().getDept().get_id();
    }

    private void save(final List<Disease> diseases) {
        new AsyncTask<Void, Void, List<Disease>>() {
            @Override
            protected List<Disease> doInBackground(Void... voids) {
                // Clears entries of type 0 from the other-sick table before the new diseases are
                // written.
                otherSickDaoHelper.deleteByType(0);
                diseaseSickService.saveList(diseases);
                return diseases;
            }

            @Override
            protected void onPostExecute(List<Disease> diseases) {
                super.onPostExecute(diseases);
                // onPostExecute runs on the main thread, so the callback receives the list there.
                cb.onComplete(null, diseases);
            }
        }.execute();
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<List<Disease>> resultCallBack) {
        // Example: if the last request stored department D1 and the doctor is now in D2, the ids
        // differ, updateTime becomes 0, and the server is asked for the full list.
        String localDepartmentId = PreferenceUtils.getString("departmentId" + loginId, "");
        if (localDepartmentId.equals(departmentId)) {
            updateTime = bizUpdateTimeService.findTimeById("disease_update_time" + departmentId);
        } else {
            updateTime = 0;
        }
        put("updateTime", updateTime);
        // This is written after the check, so the next call compares against the current
        // department.
        PreferenceUtils.putString("departmentId" + loginId, departmentId);
        super.exe(resultCallBack);
    }

    @Override
    protected void onStringSuccess(String responseStr) {
        // The entries sit under the "list" key, with the server's new update time beside them.
        Type listType = new TypeToken<List<Disease>>() {
        }.getType();
        String listJson = JsonParseUtils.getString(responseStr, "list");
        long time = JsonParseUtils.getLong(responseStr, "updateTime");
        List<Disease> diseases = JsonParseUtils.parseList(listJson, listType);
        if (null != diseases) {
            // The update time is saved only when the reply carries entries. An empty list goes
            // straight to the callback without touching the cache.
            if (diseases.size() > 0) {
                bizUpdateTimeService.save(new BizUpdateTime("disease_update_time" + departmentId, time));
                save(diseases);
            } else {
                cb.onComplete(null, diseases);
            }
        } else {
            parseJsonException();
        }
    }
}
