package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;
import android.os.AsyncTask;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;

/**
 * 看病详情，会话和消息都存进本地库
 */
public class TreatDetailCmd extends ApiRequest<TreatChat> {

    public TreatDetailCmd(Context context, String treatId) {
        this(context, ApiUrls.treatTreatDetail, treatId);
    }

    TreatDetailCmd(Context context, String url, String treatId) {
        super(context, url);
        put("treatId", treatId);
    }

    @Override
    protected void onStringSuccess(final String body) {
        new AsyncTask<Void, Void, TreatChat>() {
            @Override
            protected TreatChat doInBackground(Void... params) {
                TreatChat chat = JsonUtils.newGsonWithJsonObjectAdapter().fromJson(body, TreatChat.class);
                if (chat != null) {
                    saveChat(chat);
                }
                return chat;
            }

            @Override
            protected void onPostExecute(TreatChat chat) {
                if (chat == null) {
                    parseJsonException();
                } else {
                    cb.onComplete(null, chat);
                }
            }
        }.execute();
    }

    /**
     * A chat without treatId (no treat record) stores nothing.
     */
    static void saveChat(TreatChat chat) {
        if (chat.getTreatId() == null || chat.getTreatId().length() == 0) {
            return;
        }
        TreatChatDaoService<TreatChat> chatDao = RouterManager.getInstance().getByPath("/treat/dao/treatChat");
        TreatLogDaoService logDao = RouterManager.getInstance().getByPath("/treat/dao/treatLog");
        chatDao.save(chat);
        logDao.saveList(chat.getLog(), chat.getTreatId());
    }
}
