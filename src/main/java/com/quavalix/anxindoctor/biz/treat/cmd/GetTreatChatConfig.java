package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.ChatConfig;

/**
 * 某次看病的会话配置（是否需要诊断、是否送券）
 */
public class GetTreatChatConfig extends ApiRequest<ChatConfig> {

    public GetTreatChatConfig(Context context, String treatId) {
        super(context, ApiUrls.treatConfDetail);
        put("treatId", treatId);
        isShowToast = false;
    }

    @Override
    protected void onStringSuccess(String response) {
        ChatConfig result = JsonParseUtils.parseObject(response, ChatConfig.class);
        if (result != null) {
            cb.onComplete(null, result);
        } else {
            parseJsonException();
        }
    }
}
