/*
 * Requests one page of broadcast notices from the notifyGetLists endpoint and turns the reply into
 * a List of SendNotice. The constructors put pageIndex and pageSize into the request parameters.
 * exe hands the caller's handler to ApiRequest, and onStringSuccess parses the raw reply and
 * reports to that handler through cb.
 */
package com.quavalix.anxindoctor.biz.notice.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.SendNotice;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 获取群发消息列表
 */

public class GetSendMessageListCmd extends ApiRequest<List<SendNotice>> {

    /**
     * Default page size, used whenever a constructor gets 0. Being public and static, a change
     * here affects every later request built with 0.
     */
    public static int pageSize = 10;

    public GetSendMessageListCmd(Context context, int pageIndex) {
        this(context, pageIndex, 0);
    }

    public GetSendMessageListCmd(Context context, int pageIndex, int pageSize) {
        super(context, ApiUrls.notifyGetLists);
        // Zero means use the default: new GetSendMessageListCmd(ctx, 2) sends pageIndex 2 and
        // pageSize 10.
        int size = (pageSize == 0) ? GetSendMessageListCmd.pageSize : pageSize;
        put("pageIndex", pageIndex);
        put("pageSize", size);
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<List<SendNotice>> handler) {
        super.exe(handler);
    }


    @Override
    protected void onStringSuccess(String result) {
        Type type = new TypeToken<List<SendNotice>>() {}.getType();
        // The notices sit under the reply's "list" field. A null parse result goes to
        // parseJsonException instead of to onComplete.
        String listString = JsonParseUtils.getString(result, "list");
        List<SendNotice> noticeList = JsonParseUtils.parseList(listString, type);
        if (noticeList != null) {
            cb.onComplete(null, noticeList);
        } else {
            parseJsonException();
        }
    }
}
