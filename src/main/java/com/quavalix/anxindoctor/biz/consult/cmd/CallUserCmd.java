package com.quavalix.anxindoctor.biz.consult.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.util.StringUtils;

public class CallUserCmd extends ApiRequest<String> {

    public CallUserCmd(Context context, String chatId, String phoneNumber) {
        super(context, ApiUrls.callChatCall);
        put("chatId", chatId);
        // phoneNum is sent only when isBlankOrNullText rejects it as empty; otherwise the request carries
        // chatId alone.
        if (!StringUtils.isBlankOrNullText(phoneNumber)) {
            put("phoneNum", phoneNumber);
        }
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        // The raw response string is handed on unparsed.
        cb.onComplete(null, jsonString);
    }
}
