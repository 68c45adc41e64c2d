/*
 * Loads earlier chats of one patient from a given modification time and stores the useful ones
 * locally before calling back. The DAO is looked up by router path in the constructor, and exe
 * adds pid, mt and a fixed type of "1". onStringSuccess parses the list and hands it to a
 * background save. The callback receives the whole parsed list, including chats that were not
 * stored.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.db.entity.Message;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.json.JsonUtils;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultDaoService;

import java.util.List;

/**
 * 询问记录 的详情
 */
public class MoreChatCmd extends ApiRequest<List<Chat>> {

    private long mt;
    private String pid;

    private ConsultDaoService consultDaoService;

    public MoreChatCmd(Context context, long time, String pid) {
        super(context, ApiUrls.chatMoreList);
        mt = time;
        this.pid = pid;
        consultDaoService = (ConsultDaoService) RouterManager.getInstance().getByPath("/consult/dao/chat");
    }


    private void save(final List<Chat> chats) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                if (chats.size() > 0) {
                    // 只保存带有消息记录的会话
                    for (Chat chat : chats) {
                        List<Message> log = chat.getLog();
                        if (log != null && log.size() > 0) {
                            // Each chat with at least one message is saved with the false flag;
                            // chats whose log is null or empty are skipped here.
                            consultDaoService.save(chat, false);
                        }
                    }
                    // 本地没有该患者的会话时，保存第一条
                    if (consultDaoService.findByPatientId(pid) == null) {
                        consultDaoService.save(chats.get(0));
                    }

                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                cb.onComplete(null, chats);
            }
        }.execute();
    }

    @Override
    public void exe(@NonNull ResultHandler<List<Chat>> callback) {
        put("pid", pid);
        put("mt", mt);
        put("type", "1");
        super.exe(callback);
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        List<Chat> chatList = JsonUtils.parseChatList(JsonParseUtils.getList(jsonString));
        // A null parse sends the request to parseJsonException instead of the callback, and
        // nothing is saved.
        if (chatList == null) {
            parseJsonException();
            return;
        }
        save(chatList);
    }
}
