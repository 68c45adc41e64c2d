/*
 * Requests the detail of one notice, and the caller must put the messageId parameter before
 * executing it. The "detail" field of the response is parsed into a Notice and passed to cb, or
 * parseJsonException runs when parsing yields null.
 */
package com.quavalix.anxindoctor.biz.message.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Notice;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

/**
 * 通知详情
 */
public class MessageDetailCmd extends ApiRequest<Notice> {

    public MessageDetailCmd(Context context) {
        super(context, ApiUrls.messageDetail);
    }

    @Override
    protected void onStringSuccess(String response) {
        String json = JsonParseUtils.getString(response, "detail");
        Notice notice = JsonParseUtils.parseObject(json, Notice.class);
        if (notice != null) {
            cb.onComplete(null, notice);
        } else {
            parseJsonException();
        }
    }

}
