/*
 * Fetches a single reward by id. The constructor adds rewardId to the request, and exe sends it
 * unchanged through ApiRequest. onStringSuccess parses the whole response body as a Reward. It
 * passes the reward to cb with no error, or calls parseJsonException when parsing yields null.
 */
package com.quavalix.anxindoctor.biz.reward.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Reward;

public class RewardDetailCmd extends ApiRequest<Reward> {

    public RewardDetailCmd(Context context, String id) {
        super(context, ApiUrls.rewardDetail);
        put("rewardId", id);
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<Reward> handler) {
        super.exe(handler);
    }

    @Override
    protected void onStringSuccess(String json) {
        Reward reward = JsonParseUtils.parseObject(json, Reward.class);
        if (reward != null) {
            cb.onComplete(null, reward);
        } else {
            parseJsonException();
        }
    }
}
