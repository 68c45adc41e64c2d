/*
 * Downloads tips for every id in IdList.allIds, stores them through a DAO helper injected from an
 * ARouter route, and only then reports the list to the handler.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.constant.IdList;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.TipBean;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

public class GetTipListCmd extends ApiRequest<List<TipBean>> {

    /**
     * Filled by RouterManager.inject in the constructor; saveTipList depends on it being set.
     */
    @Autowired(name = "/common/dao/tips")
    DaoHelper<TipBean> tipBeanDaoHelper;

    public GetTipListCmd( Context context) {
        super(context, ApiUrls.doctorTipsByBizType);
        put("types", IdList.allIds);
        // Injection runs in the constructor, so the DAO is ready before any response can reach
        // saveTipList.
        RouterManager.getInstance().inject(this);
        isShowToast = false;
    }

    @Override
    protected void onStringSuccess(String resultStr) {

        // The list is first pulled out of the response with getList and then parsed with a
        // TypeToken. A null result goes to parseJsonException.
        List<TipBean> tipBeans = JsonParseUtils.parseList(JsonParseUtils.getList(resultStr), new TypeToken<List<TipBean>>() {
        }.getType());
        if (tipBeans != null) {
            saveTipList(tipBeans);
        } else {
            parseJsonException();
        }
    }

    public void saveTipList(List<TipBean> list) {
        // Saving runs on a background thread. The handler is called from onPostExecute only after
        // saveList returns, so whoever receives the list sees data that is already stored.
        new AsyncTask<Void, Void, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                tipBeanDaoHelper.saveList(list);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                cb.onComplete(null, list);
                super.onPostExecute(aVoid);
            }
        }.execute();
    }
}
