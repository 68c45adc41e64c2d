/*
 * Saves call settings. isOn, price and times are put as parameters in the constructor rather than
 * in exe, and the raw response string is handed to cb unparsed.
 */
package com.quavalix.anxindoctor.biz.call.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

/**
 * 保存
 */
public class SaveCallSetCmd extends ApiRequest<String> {
    public SaveCallSetCmd(Context context, int isOn, int price, String times) {
        super(context, ApiUrls.callSetConfig);
        put("isOn", isOn);
        put("price", price);
        put("times", times);
    }

    @Override
    protected void onStringSuccess(String result) {
        cb.onComplete(null, result);
    }
}
