/*
 * Fetches province data from one of two endpoints, chosen by isSelect, and parses it with
 * JsonUtils.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Province;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonUtils;

import java.util.List;

/**
 * 获取地区列表数据的接口
 */
public class ParseAreaCmd extends ApiRequest<List<Province>> {

    public ParseAreaCmd( Context context, boolean isSelect) {
        // The empty URL given to super is replaced straight away by the branch below.
        super(context, "");
        if (isSelect) {
            url = ApiUrls.apiArea;
        } else {
            url = ApiUrls.receiveArea;
        }
    }

    @Override
    protected void onSuccess(String string) {
        List<Province> provinces = JsonUtils.parseProvinceList(string);
        cb.onComplete(null, provinces);
    }
}
