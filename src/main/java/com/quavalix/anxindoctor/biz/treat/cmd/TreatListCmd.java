package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;

import java.util.List;

/**
 * 看病列表，按状态分页，结果存进本地库
 */
public class TreatListCmd extends ApiRequest<List<TreatChat>> {
    public static int pageSize = 20;

    public TreatListCmd(Context context, int status, int pageIndex, int pageSize) {
        super(context, ApiUrls.treatLists);
        put("status", status);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected void onStringSuccess(final String body) {
        new AsyncTask<Void, Void, List<TreatChat>>() {
            @Override
            protected List<TreatChat> doInBackground(Void... params) {
                List<TreatChat> list = JsonUtils.newGsonWithJsonObjectAdapter().fromJson(JsonParseUtils.getList(body), new TypeToken<List<TreatChat>>() {
                }.getType());
                if (list != null) {
                    TreatChatDaoService<TreatChat> dao = RouterManager.getInstance().getByPath("/treat/dao/treatChat");
                    dao.saveList(list);
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<TreatChat> list) {
                if (list == null) {
                    parseJsonException();
                } else {
                    cb.onComplete(null, list);
                }
            }
        }.execute();
    }
}
