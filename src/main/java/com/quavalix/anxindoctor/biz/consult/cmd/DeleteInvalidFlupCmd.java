/*
 * Asks the server to delete the invalid follow-up visit of one chat, sending its id under the
 * lowercase key chatid, and passes the raw response string to the callback with toasts turned off.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

/**
 * 删除无效复诊
 */
public class DeleteInvalidFlupCmd extends ApiRequest<String> {


    public DeleteInvalidFlupCmd(Context context, String chatId) {
        super(context, ApiUrls.chatDelInvalidFlup);
        put("chatid", chatId);
        isShowToast = false;
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        cb.onComplete(null, jsonString);
    }

}
