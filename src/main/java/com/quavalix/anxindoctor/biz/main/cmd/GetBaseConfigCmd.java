/*
 * Stores the base config and completes with the raw answer. The service number goes to ConfigDao,
 * where ServicView reads it, and the two guide counts and the guide text go into the biz-time
 * table under the CallGuideKeys ids.
 */
package com.quavalix.anxindoctor.biz.main.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.biz.common.db.ConfigDao;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.constant.CallGuideKeys;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;

/**
 * 基础配置：客服电话和电话引导的次数、引导语，存在本地
 */
public class GetBaseConfigCmd extends ApiRequest<String> {

    public GetBaseConfigCmd(Context context) {
        super(context, ApiUrls.doctorBaseConfig);
        isShowToast = false;
    }

    @Override
    protected void onStringSuccess(String response) {
        ConfigDao.saveServiceCall(JsonParseUtils.getString(response, "serviceCall"));
        BizTimeDaoService<BizUpdateTime> timeDao = RouterManager.getInstance().getByPath("/common/dao/bizTime");
        // The counts are numbers and go through setTimeById; the text is a string and is saved
        // below as a whole BizUpdateTime.
        timeDao.setTimeById(CallGuideKeys.COUNT_KEY, JsonParseUtils.getLong(response, "callGuideCount"));
        timeDao.setTimeById(CallGuideKeys.REPLY_COUNT_KEY, JsonParseUtils.getLong(response, "callReplyCount"));
        timeDao.save(new BizUpdateTime(CallGuideKeys.TEXT_KEY, JsonParseUtils.getString(response, "callGuideText")));
        cb.onComplete(null, response);
    }
}
