/*
 * Loads the call settings without adding any request parameters of its own and parses the whole
 * response into a CallSet. A null parse goes to parseJsonException rather than to cb.
 */
package com.quavalix.anxindoctor.biz.call.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.CallSet;

/**
 * 获取通话设置
 */
public class GetCallSetCmd extends ApiRequest<CallSet> {
    public GetCallSetCmd(Context context) {
        super(context, ApiUrls.callConfig);
    }

    @Override
    protected void onStringSuccess(String result) {
        CallSet callSet = JsonParseUtils.parseObject(result, CallSet.class);
        if (callSet != null) {
            cb.onComplete(null, callSet);
        } else {
            parseJsonException();
        }
    }
}
