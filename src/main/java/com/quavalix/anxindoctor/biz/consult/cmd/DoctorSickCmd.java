/*
 * Syncs the doctor's own disease list incrementally. exe reads the newest stored record of type 1
 * and sends its update time as the baseline. The response list is saved into the local table
 * before the callback fires. The DAO is injected by router in the constructor, which must happen
 * before exe. An empty response skips the background save and calls back at once with the empty
 * list.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.SickInfo;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取医生的病种信息，并进行更新
 */
public class DoctorSickCmd extends ApiRequest<List<SickInfo>> {
    @Autowired(name = "/common/dao/otherSick")
    OtherSickDaoService otherSickDaoHelper;

    public DoctorSickCmd(Context context) {
        super(context, ApiUrls.sickDoctorList);
        RouterManager.getInstance().inject(this);
    }

    private void save(final List<SickInfo> sickList) {
        // 保存请求得来的数据
        new AsyncTask<Void, Void, List<SickInfo>>() {
            @Override
            protected List<SickInfo> doInBackground(Void... voids) {
                otherSickDaoHelper.saveList(sickList, 1);
                return sickList;
            }

            @Override
            protected void onPostExecute(List<SickInfo> sickInfoList) {
                super.onPostExecute(sickInfoList);
                // The DAO write runs on the worker thread, while the callback runs afterwards on
                // the main thread with the same list that was saved.
                cb.onComplete(null, sickList);
            }
        }.execute();
    }

    @Override
    public void exe(@NonNull ResultHandler<List<SickInfo>> callback) {
        // With no stored record, 0 is sent as the baseline; otherwise the stored value is sent,
        // for example updateTime 1200 sends 1200.
        SickInfo sickInfo = otherSickDaoHelper.findMaxMt(1);
        if (sickInfo != null) {
            put("updateTime", sickInfo.getUpdateTime());
        } else {
            put("updateTime", 0);
        }
        super.exe(callback);
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        String listString = JsonParseUtils.getString(jsonString, "list");
        // Gson needs the TypeToken to keep the element type of the generic list.
        Type listType = new TypeToken<List<SickInfo>>() {
        }.getType();
        List<SickInfo> sickList = new Gson().fromJson(listString, listType);
        if (sickList.size() > 0) {
            save(sickList);
        } else {
            cb.onComplete(null, sickList);
        }
    }
}
