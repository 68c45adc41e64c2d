package com.quavalix.anxindoctor.biz.speed.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

/**
 * 快速问诊、复诊中给患者打电话；结果里的 mobile 是要拨的号码
 */
public class CallUserSpeedCmd extends ApiRequest<String> {

    public CallUserSpeedCmd(Context context, String bizId, String type) {
        super(context, ApiUrls.callToolsSpeedChatCall);
        put("bizId", bizId);
        put("type", type);
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        cb.onComplete(null, jsonString);
    }
}
