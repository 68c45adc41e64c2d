/*
 * Starts a follow-up visit for a patient, sending pid, the follow-up type and a business id. The
 * shorter constructor sets the business id to an empty string. A parsed Chat goes to the callback
 * and is then tracked as a page view; a response that does not parse goes to parseJsonException
 * instead.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.basic.BaseActivity;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Chat;
import com.quavalix.anxindoctor.event2.EventTracker;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonUtils;

/**
 * 开始复诊的请求
 */
public class StartFollowCmd extends ApiRequest<Chat> {

    public StartFollowCmd(Context context, String pid, int flupType) {
        this(context, pid, flupType, "");
    }

    public StartFollowCmd(Context context, String pid, int flupType, String biziId) {
        super(context, ApiUrls.chatStartFlup);

        put("pid", pid);
        put("flupType", flupType); // 复诊类型
        put("biziId", biziId);
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        Chat chat = JsonUtils.parseChat(jsonString);
        if (chat != null) {
            cb.onComplete(null, chat);
            // The cast requires the request's context to be a BaseActivity. It runs after the
            // callback has already received the chat.
            EventTracker.trackChatPageView(chat, (BaseActivity) context);
        } else {
            parseJsonException();
        }
    }
}
