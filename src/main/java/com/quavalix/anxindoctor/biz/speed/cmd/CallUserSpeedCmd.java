package com.quavalix.anxindoctor.biz.speed.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.util.StringUtils;

/**
 * 快速问诊、复诊中给患者打隐私电话；结果里的 mobile 是要拨的号码
 */
public class CallUserSpeedCmd extends ApiRequest<String> {

    /**
     * An empty phone number leaves it out, so the doctor's own number is used.
     */
    public CallUserSpeedCmd(Context context, String speedChatId, String phoneNumber) {
        super(context, ApiUrls.callToolsSpeedChatCall);
        put("speedChatId", speedChatId);
        if (!StringUtils.isBlankOrNullText(phoneNumber)) {
            put("phoneNum", phoneNumber);
        }
    }

    @Override
    protected void onStringSuccess(String jsonString) {
        cb.onComplete(null, jsonString);
    }
}
