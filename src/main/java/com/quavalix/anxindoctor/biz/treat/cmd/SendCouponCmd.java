package com.quavalix.anxindoctor.biz.treat.cmd;

import android.content.Context;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;

/**
 * 给患者送优惠券
 */
public class SendCouponCmd extends ApiRequest<String> {

    public SendCouponCmd(Context context, String treatId, int userCouponId) {
        super(context, ApiUrls.treatGiveCoupon);
        put("treatId", treatId);
        put("userCouponId", userCouponId);
    }

    @Override
    protected void onStringSuccess(String response) {
        cb.onComplete(null, response);
    }
}
