/*
 * Builds the incremental treat-chat list request and stores what it returns. The constructor
 * injects the two DAO services and sends the last sync time as "mt". On success a background task
 * parses the list, saves it through the chat DAO, moves the stored time forward to the last item's
 * mt, and hands the list to the callback on the main thread.
 */
package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.util.Logger;

import com.alibaba.android.arouter.facade.annotation.Autowired;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 新的递增的更新接口
 */
public class TreatListNewCmd extends ApiRequest<List<TreatChat>> {
    @Autowired(name = "/treat/dao/treatChat")
    TreatChatDaoService treatChatDaoService;
    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeService;

    public TreatListNewCmd(Context context) {
        super(context, ApiUrls.treatListsSecond);
        RouterManager.getInstance().inject(this);
        // Injection must come first, since both services are read here. A stored value of 0 counts
        // as no sync time yet, so the newest mt among local chats is sent instead. findMaxMt
        // itself returns 0 when there are no chats.
        long mt = bizUpdateTimeService.findTimeById("TREAT_NEW_CHAT");
        put("mt", mt == 0 ? treatChatDaoService.findMaxMt() : mt);
        isShowToast = false;
    }

    @Override
    protected void onStringSuccess(String response) {
        saveChatList(response);
    }

    private void saveChatList(final String body) {
        new AsyncTask<Void, Void, List<TreatChat>>() {

            @Override
            protected List<TreatChat> doInBackground(Void... params) {
                // Parsing and saving run off the main thread. The anonymous TypeToken subclass
                // keeps the List<TreatChat> element type for Gson.
                Type collectionType = new com.google.gson.reflect.TypeToken<List<TreatChat>>() {
                }.getType();
                String data = JsonParseUtils.getList(body);
                List<TreatChat> list = JsonUtils.newGsonWithJsonObjectAdapter().fromJson(data, collectionType);
                Logger.warn(TAG, "TreatChat:" + list);
                treatChatDaoService.saveList(list);
                // The last element's mt becomes the next request's mt; for example, items with mt
                // 100, 200 and 300 store 300. An empty list leaves the stored time unchanged.
                if (list.size() > 0) {
                    bizUpdateTimeService.save(new BizUpdateTime("TREAT_NEW_CHAT", list.get(list.size() - 1).getMt()));
                }
                return list;
            }

            @Override
            protected void onPostExecute(List<TreatChat> treatChats) {
                super.onPostExecute(treatChats);
                // Runs on the main thread, passing null as the first argument and the saved list
                // as the second.
                cb.onResult(null, treatChats);
            }
        }.execute();
    }
}
