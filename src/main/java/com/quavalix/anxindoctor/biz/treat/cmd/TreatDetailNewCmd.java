package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;

/**
 * 看病中比本地最后一条更新的消息
 */
public class TreatDetailNewCmd extends TreatDetailCmd {

    public TreatDetailNewCmd(Context context, String treatId, long lastCt, long lastMsgId) {
        super(context, ApiUrls.treatNewMsg, treatId);
        put("ct", lastCt);
        put("msgId", lastMsgId);
        isShowToast = false;
    }
}
