/*
 * Posts the notice text and its on/off flag to the notice publish URL, passes the raw response
 * string to the callback and logs it afterwards.
 */
package com.quavalix.anxindoctor.biz.bizsetting.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.util.Logger;

public class CommitDoctorNoticeCmd extends ApiRequest<String> {
    private Integer isOn;
    private String notice;

    public CommitDoctorNoticeCmd(Context context, Integer isOn, String notice) {
        super(context, ApiUrls.noticePublish);
        this.isOn = isOn;
        this.notice = notice;
        put("isOn", isOn);
        put("notice", notice);
    }

    @Override
    protected void onStringSuccess(String data) {
        cb.onComplete(null, data);
        Logger.info(TAG, "success--" + data);
    }
}
