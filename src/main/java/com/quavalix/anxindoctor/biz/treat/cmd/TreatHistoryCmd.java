package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;

/**
 * 患者的上一次看病；treatId 为空时取最近一次
 */
public class TreatHistoryCmd extends TreatDetailCmd {

    public TreatHistoryCmd(Context context, String treatId, String pid) {
        super(context, ApiUrls.treatHistory, treatId);
        put("pid", pid);
    }
}
