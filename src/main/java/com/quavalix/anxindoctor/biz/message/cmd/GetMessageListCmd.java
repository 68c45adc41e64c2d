/*
 * Builds a paged request for the notice list and parses the server's "lists" array into Notice
 * entities. It stores those entities through a routed DAO on a background thread, and only after
 * that hands the list to the caller's handler. The constructor puts the paging parameters and then
 * injects noticeDaoHelper, so the DAO is set before any response arrives. A missing or unparseable
 * list goes to parseJsonException instead.
 */
package com.quavalix.anxindoctor.biz.message.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 通知列表
 */
public class GetMessageListCmd extends ApiRequest<List<Notice>> {


    /**
     * Filled by RouterManager.inject in the constructor and null until then.
     */
    @Autowired(name = "/notice/dao/notice")
    DaoHelper<Notice> noticeDaoHelper;

    public GetMessageListCmd(Context context, int pageIndex, int pageSize) {
        super(context, ApiUrls.messageLists);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
        RouterManager.getInstance().inject(this);
    }

    /**
     * onPostExecute runs on the main thread after saveList returns, so the handler receives the
     * list only once it has been stored.
     */
    private void save(Request2.ResultHandler<List<Notice>> resultHandler, List<Notice> datas) {
        AsyncTask<Void,Void, Void> task = new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                noticeDaoHelper.saveList(datas);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                resultHandler.onComplete(null, datas);
            }
        };
        task.execute();
    }

    @Override
    protected void onStringSuccess(String response) {

        Type type = new TypeToken<List<Notice>>() {
        }.getType();
        String listStr = JsonParseUtils.getString(response, "lists");
        List<Notice> datas = JsonParseUtils.parseList(listStr, type);
        if (datas != null) {
            save(cb, datas);
        } else {
            parseJsonException();
        }
    }
}
