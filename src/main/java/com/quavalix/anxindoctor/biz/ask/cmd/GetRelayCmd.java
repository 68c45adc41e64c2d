/*
 * Fetches the forwarding explanation text and keeps it in a BizUpdateTime record under the key
 * "relayHint" through the bizTime DAO. The callback always gets either the stored record or a
 * fresh one. The record is changed and saved only when the server sends a non-blank description
 * that differs from the stored note.
 */
package com.quavalix.anxindoctor.biz.ask.cmd;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.util.StringUtils;
import com.quavalix.anxindoctor.json.JsonParseUtils;

/**
 * Description:获取转发说明
 */
public class GetRelayCmd extends ApiRequest<BizUpdateTime> {

    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService<BizUpdateTime> bizUpdateTimeDaoHelper;

    public GetRelayCmd(Context context) {
        super(context, ApiUrls.questionRelayExplain);
    }

    @Override
    protected void onStringSuccess(String json) {
        String des = JsonParseUtils.getString(json, "description");
        BizUpdateTime relayUpdateTime = bizUpdateTimeDaoHelper.find("relayHint");
        if (relayUpdateTime == null) {
            // A missing record is created with update time 0, and it is not saved unless the check
            // below passes.
            relayUpdateTime = new BizUpdateTime("relayHint", 0L);
        }
        // Example: stored note "A" and server sends "B" gives note "B", update time 1, and a save.
        // If the server sends "A" or a blank value, nothing is saved.
        if (!StringUtils.isBlankOrNullText(des) && !TextUtils.equals(des, relayUpdateTime.getNote())) {
            relayUpdateTime.setNote(des);
            relayUpdateTime.setUpdateTime(1L);
            bizUpdateTimeDaoHelper.save(relayUpdateTime);
        }

        cb.onResult(null, relayUpdateTime);
    }
}
