package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.HealthRecordBean;

/**
 * 患者的健康档案，分页
 */
public class GetHealthRecordBeanCmd extends ApiRequest<HealthRecordBean> {

    public GetHealthRecordBeanCmd(Context context, String pid, int pageIndex, int pageSize) {
        super(context, ApiUrls.doctorHealthArchivesList);
        put("pid", pid);
        put("pageIndex", pageIndex);
        put("pageSize", pageSize);
    }

    @Override
    protected void onStringSuccess(String response) {
        HealthRecordBean result = JsonParseUtils.parseObject(response, HealthRecordBean.class);
        if (result != null) {
            cb.onComplete(null, result);
        } else {
            parseJsonException();
        }
    }
}
