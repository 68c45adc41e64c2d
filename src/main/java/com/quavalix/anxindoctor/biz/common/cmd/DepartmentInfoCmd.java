/*
 * Fetches the department list from one of two endpoints, chosen by isSelect, and passes the parsed
 * Dept list to the result handler.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import android.content.Context;

import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.Dept;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;

import java.util.List;

/**
 * 获取科室列表数据的接口
 */
public class DepartmentInfoCmd extends ApiRequest<List<Dept>> {

    public DepartmentInfoCmd( Context context, boolean isSelect) {
        // The empty URL given to super is replaced straight away by the url field in the branch
        // below.
        super(context, "");
        if (isSelect) {
            url = ApiUrls.deptSelect;
        } else {
            url = ApiUrls.receivePdeptList;
        }
    }

    @Override
    protected void onStringSuccess(String resultStr) {
        // TypeToken keeps the List<Dept> element type for the parser. A null result goes to
        // parseJsonException.
        List<Dept> departments = JsonParseUtils.parseList(resultStr, new TypeToken<List<Dept>>() {
        }.getType());
        if (departments != null) {
            cb.onComplete(null, departments);
        } else {
            parseJsonException();
        }
    }
}
