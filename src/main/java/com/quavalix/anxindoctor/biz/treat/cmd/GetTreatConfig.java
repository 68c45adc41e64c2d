package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.TreatSetModel;

/**
 * 医生的在线看病设置（时间段和价格）
 */
public class GetTreatConfig extends ApiRequest<TreatSetModel> {

    public GetTreatConfig(Context context) {
        super(context, ApiUrls.treatConfDetail);
    }

    @Override
    protected void onStringSuccess(String response) {
        TreatSetModel result = JsonParseUtils.parseObject(response, TreatSetModel.class);
        if (result != null) {
            cb.onComplete(null, result);
        } else {
            parseJsonException();
        }
    }
}
