/*
 * Sends one message of a given type to a chat and returns the server's mt and status as a
 * two-element list. All parameters are added in exe. The four-argument constructor leaves len at
 * 0, so no length is sent.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 发送消息
 */
public class SendMsgCmd extends ApiRequest<List<Long>> {
    private String chatId;
    private String body;
    private int type = 0;
    private int len = 0;

    public SendMsgCmd(Context context, String chatId, String body, int type) {
        super(context, ApiUrls.chatSendDoc);
        this.chatId = chatId;
        this.body = body;
        this.type = type;
    }

    public SendMsgCmd(Context context, String chatId, String body, int type, int len) {
        this(context, chatId, body, type);
        this.len = len;
    }

    @Override
    public void exe(@NonNull ResultHandler<List<Long>> callback) {
        put("chatid", chatId);
        put("body", body);
        put("type", type);
        // For example, len 12 sends len=12, while 0 or a negative value omits the field.
        if (len > 0) {
            put("len", len);
        }
        super.exe(callback);
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        long mt = JsonParseUtils.getLong(jsonString, "mt");
        long status = JsonParseUtils.getInt(jsonString, "status");
        // Callers rely on the order: index 0 is mt and index 1 is status. Status is widened from
        // int to long so both values fit one List<Long>.
        List<Long> list = new ArrayList<>();
        list.add(mt);
        list.add(status);
        cb.onComplete(null, list);
    }


}
