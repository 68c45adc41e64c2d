package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.SendResult;

/**
 * 医生在看病会话里发消息
 */
public class SendMessageCmd extends ApiRequest<SendResult> {

    public SendMessageCmd(Context context, String treatId, String content, int type, int len) {
        super(context, ApiUrls.treatSendDoc);
        put("treatId", treatId);
        put("content", content);
        put("type", type);
        // len is only meaningful for voice, so it is sent only when positive.
        if (len > 0) {
            put("len", len);
        }
    }

    @Override
    protected void onStringSuccess(String response) {
        SendResult result = JsonParseUtils.parseObject(response, SendResult.class);
        if (result != null) {
            cb.onComplete(null, result);
        } else {
            parseJsonException();
        }
    }
}
