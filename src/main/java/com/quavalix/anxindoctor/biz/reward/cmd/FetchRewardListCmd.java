/*
 * Requests one page of rewards, sending page, pageSize and an isUpdateRt flag, and parses the
 * "rewards" array of the response. exe either answers a first-page request from the stored
 * "reward_cache" entry or sends the request through ApiRequest. Both paths end in onStringSuccess.
 * For page 1 it stores the parsed body with the current time, and it reports the list through cb.
 */
package com.quavalix.anxindoctor.biz.reward.cmd;

import android.content.Context;
import android.support.annotation.NonNull;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.google.gson.reflect.TypeToken;
import com.quavalix.anxindoctor.constant.ApiUrls;
import com.quavalix.anxindoctor.db.entity.BizUpdateTime;
import com.quavalix.anxindoctor.http.ApiRequest;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.json.JsonParseUtils;
import com.quavalix.anxindoctor.vo.Reward;

import java.lang.reflect.Type;
import java.util.List;

/**
 * Fetches one page of rewards. Each parsed first page is saved under the "reward_cache" key, so a
 * later call with the cache enabled can answer without a request.
 */
public class FetchRewardListCmd extends ApiRequest<List<Reward>> {

    @Autowired(name = "/common/dao/bizTime")
    BizTimeDaoService bizUpdateTimeDaoHelper;
    /**
     * Sent as pageSize; it is public, so it can be changed before exe.
     */
    public int pageSize = 10;
    private int page = 1;
    private boolean isUpdateRt = false;
    private boolean isUseCache = false;

    public FetchRewardListCmd(Context context) {
        super(context, ApiUrls.rewardDocLists);

    }

    public FetchRewardListCmd(Context context, int page) {
        this(context);
        this.page = page;
    }

    @Override
    public void exe(@NonNull Request2.ResultHandler<List<Reward>> handler) {
        // Age check example: a cache saved at T is still served at T+30 min (1,800,000 ms <
        // 3,600,000) but not at T+61 min. Pages other than 1 never read it, and a stored time of 0
        // or less always forces a request.
        long updateTime = bizUpdateTimeDaoHelper.findTimeById("reward_cache");
        // serve the cached response while it is younger than one hour
        if (isUseCache && page == 1 && updateTime > 0 && System.currentTimeMillis() - updateTime < 60 * 60 * 1000) {
            // onStringSuccess reports through cb, so the handler must be assigned here because
            // this path never reaches super.exe.
            cb = handler;
            String data = bizUpdateTimeDaoHelper.findNoteById("reward_cache");
            onStringSuccess(data);
            return;
        }
        put("page", page);
        put("pageSize", pageSize);
        put("isUpdateRt", (isUpdateRt ? 1 : 0));
        super.exe(handler);
    }

    @Override
    protected void onStringSuccess(String json) {
        Type type = new TypeToken<List<Reward>>() {
        }.getType();
        String list = JsonParseUtils.getString(json, "rewards");
        List<Reward> rewards = JsonParseUtils.parseList(list, type);
        if (rewards != null) {
            if (page == 1) {
                // Only page 1 is stored, matching the page == 1 condition in exe. The raw json
                // body is saved rather than the parsed list, so a cache hit parses it again.
                bizUpdateTimeDaoHelper.save(new BizUpdateTime("reward_cache", System.currentTimeMillis(), json));
            }
            cb.onComplete(null, rewards);
        } else {
            parseJsonException();
        }
    }

    public void setUpdateRt(boolean updateRt) {
        isUpdateRt = updateRt;
    }

    public void setUseCache(boolean useCache) {
        isUseCache = useCache;
    }
}
