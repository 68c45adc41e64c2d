package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.IllnessDes;

/**
 * 患者病情描述；type 指明 bizId 是哪种业务的 id
 */
public class GetPatientIllnessDetailCmd extends ApiRequest<IllnessDes> {

    public GetPatientIllnessDetailCmd(Context context, String bizId, int type) {
        super(context, ApiUrls.prescriptionPatientIllnessDetail);
        put("bizId", bizId);
        put("type", type);
    }

    @Override
    protected void onStringSuccess(String response) {
        IllnessDes result = JsonParseUtils.parseObject(response, IllnessDes.class);
        if (result != null) {
            cb.onComplete(null, result);
        } else {
            parseJsonException();
        }
    }
}
