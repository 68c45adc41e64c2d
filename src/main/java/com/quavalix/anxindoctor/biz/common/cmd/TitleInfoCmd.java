/*
 * Requests the list of professional titles and passes the parsed list to the callback.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Title;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.lang.reflect.Type;
import java.util.List;

import com.google.gson.reflect.TypeToken;

/**
 * 职称信息
 */
public class TitleInfoCmd extends ApiRequest<List<Title>> {
    public TitleInfoCmd(Context context) {
        super(context, ApiUrls.titleSelect);
    }

    @Override
    protected void onStringSuccess(String responseStr) {
        Type listType = new TypeToken<List<Title>>() {
        }.getType();
        // The whole response body must be a JSON array. A null parse result is reported as a JSON
        // error, not as an empty list.
        List<Title> titles = JsonParseUtils.parseList(responseStr, listType);
        if (null != titles) {
            cb.onComplete(null, titles);
        } else {
            parseJsonException();
        }
    }
}
