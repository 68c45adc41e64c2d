/*
 * Fetches hospitals for a region, sending province, city and district as a1, a2 and a3, and parses
 * the reply into a Hospital list.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Hospital;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

/**
 * 获取医院列表数据的接口
 */
public class HospitalListCmd extends ApiRequest<List<Hospital>> {

    private String city;
    private String district;
    private String province;

    public HospitalListCmd( Context context, String p, String c, String d) {
        super(context, ApiUrls.hospitalSelect);
        province = p;
        city = c;
        district = d;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<List<Hospital>> resultHandler) {
        // The nested checks mean the levels are only sent in order from the top: a city is sent
        // only with a province, and a district only with both. For example, a province and a
        // district with no city sends only a1.
        if (!TextUtils.isEmpty(province)) {
            put("a1", province);
            if (!TextUtils.isEmpty(city)) {
                put("a2", city);
                if (!TextUtils.isEmpty(district)) {
                    put("a3", district);
                }
            }
        }
        super.exe(resultHandler);
    }

    @Override
    protected void onStringSuccess(String resultStr) {
        // If parsing gives null, the result goes to parseJsonException instead of to the handler.
        List<Hospital> hospitals = JsonParseUtils.parseList(resultStr, new TypeToken<List<Hospital>>() {
        }.getType());
        if (hospitals != null) {
            cb.onComplete(null, hospitals);
        } else {
            parseJsonException();
        }
    }
}
