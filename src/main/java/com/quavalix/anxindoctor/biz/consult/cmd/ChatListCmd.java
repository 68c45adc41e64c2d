/*
 * Fetches one page of the patient chat list changed since a given time, then reconciles it with
 * the local chat store on a background thread before calling back on the main thread. exe adds the
 * query parameters just before sending, so the time and page index set at construction are what go
 * out. For each incoming chat, the stored chats of the same patient decide whether it is saved: an
 * older modification time drops it, otherwise the stored ones are removed. The callback gets only
 * the saved chats, or every parsed chat after setIsReturnAll(true).
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;

import java.util.ArrayList;
import java.util.List;

/**
 * 患者列表
 */
public class ChatListCmd extends ApiRequest<List<Chat>> {
    @Autowired
    ConsultModule consultModule;
    @Autowired
    UnreadModule unreadModule;

    /**
     * Modification time sent as the time parameter; it is -1 only until a constructor assigns it.
     */
    private long mt = -1;
    private int pageIndex = 1;
    private boolean isReturnAll = false; // 是否返回所有值

    public ChatListCmd(Context context, long time) {
        super(context, ApiUrls.chatLists);
        mt = time;
        isShowToast = false;
    }

    public ChatListCmd(Context context, long time, int pageIndex) {
        this(context, time);
        this.pageIndex = pageIndex;
    }

    private void saveChatList(final String jsonString) {
        new AsyncTask<Void, Void, List<Chat>>() {
            @Override
            protected List<Chat> doInBackground(Void... voids) {
                String listString = JsonParseUtils.getString(jsonString, "lists");
                long expireChatTime = JsonParseUtils.getLong(jsonString, "expireChatTime");
                consultModule.getConsultDaoService().updateExpireChat(expireChatTime);
                // json解析
                List<Chat> chatList = JsonUtils.parseChatListFromItems(listString);
                List<Chat> saveList = new ArrayList<>();
                for (Chat chat : chatList) {
                    boolean shouldAdd = true;
                    List<Chat> chats = consultModule.getConsultDaoService().findChatsByPatientId(chat.getPid());
                    // Only the first stored chat's time is compared, and equal times count as new;
                    // for example, with stored mt 500, an incoming 500 is kept but 499 is dropped.
                    if (chats.size() > 0) {
                        Long updateTime = chats.get(0).getMt();
                        Long newUpdateTime = chat.getMt();
                        //  小于原来的时间，不添加
                        if (newUpdateTime < updateTime) {
                            shouldAdd = false;
                        } else {
                            // 不小于原来时间的，需要将其他的这个病人相关的病例删除
                            consultModule.getConsultDaoService().deleteChatsByNewChatId(chats, chat.getChatId());
                        }
                    }
                    if (shouldAdd) {
                        saveList.add(chat);
                    }
                }

                // One batch write after the loop; when every incoming chat is older, an empty list
                // is saved.
                consultModule.getConsultDaoService().saveList(saveList);
                return (isReturnAll ? chatList : saveList);
            }

            @Override
            protected void onPostExecute(List<Chat> chats) {
                super.onPostExecute(chats);
                cb.onComplete(null, chats);
            }
        }.execute();
    }

    @Override
    public void exe(@NonNull ResultHandler<List<Chat>> callback) {
        put("time", mt);
        put("isNewList", 1);
        put("pageIndex", pageIndex);
        // Page size is fixed at 20 rows per request.
        put("pageSize", 20);
        super.exe(callback);
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        saveChatList(jsonString);
    }

    public void setIsReturnAll(boolean returnAll) {
        isReturnAll = returnAll;
    }
}
