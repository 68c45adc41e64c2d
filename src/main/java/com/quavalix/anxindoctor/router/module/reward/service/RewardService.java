/*
 * A contract for rewards: a list fetched by page, the unread entries, one detail by id, and
 * methods that open the main or detail screen.
 */
package com.quavalix.anxindoctor.router.module.reward.service;

import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.router.module.BizService;
import com.quavalix.anxindoctor.vo.Reward;

import java.util.List;

/**
 * 心意（打赏）
 */
public interface RewardService extends BizService {
    void getRewardDetail(String id, ErrorCallback<Reward> callback);

    void getRewardList(int page, ErrorCallback<List<Reward>> callback);

    void getRewardUnread(ErrorCallback<List<Reward>> callback);

    void startDetail(Reward reward, String order);

    void startMain();
}
