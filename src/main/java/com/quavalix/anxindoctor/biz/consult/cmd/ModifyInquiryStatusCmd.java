/*
 * Syncs the inquiry status of one chat with the server by sending the chat id and a sign value.
 * Both are stored at construction and added as parameters only when exe runs. The raw response
 * string goes to the callback unchanged.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2.ResultHandler;

/**
 * 同步询问状态
 */
public class ModifyInquiryStatusCmd extends ApiRequest<String> {
    private String chatId;
    private String sign;

    public ModifyInquiryStatusCmd(Context context, String chatId, String sign) {
        super(context, ApiUrls.chatModify);
        this.chatId = chatId;
        this.sign = sign;
    }

    @Override
    public void exe(@NonNull ResultHandler<String> callback) {
        put("chatId", chatId);
        put("sign", sign);
        super.exe(callback);
    }

    @Override
    public void onStringSuccess(String jsonString) {
        cb.onComplete(null, jsonString);
    }


}
