/*
 * Handles the reward module's service calls. The detail and list methods build a RewardDetailCmd
 * or FetchRewardListCmd and relay the outcome to the caller's ErrorCallback. getRewardUnread turns
 * the first listed reward into an unread count. The start methods navigate to reward pages by
 * path. init must run before any fetch, because every command is built with mContext.
 */
package com.quavalix.anxindoctor.biz.reward.service;

import android.content.Context;
import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.biz.reward.cmd.FetchRewardListCmd;
import com.quavalix.anxindoctor.biz.reward.cmd.RewardDetailCmd;
import com.quavalix.anxindoctor.callback.ErrorCallback;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.event.UnreadChangedEvent;
import com.quavalix.anxindoctor.http.Request2;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;
import com.quavalix.anxindoctor.vo.Reward;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/reward/service")
public class RewardServiceImpl implements RewardService {
    private Context mContext;

    @Autowired
    UnreadModule unreadModule;

    public RewardServiceImpl() {
        // Injection is requested at construction, before any method can read unreadModule.
        RouterManager.getInstance().inject(this);
    }

    @Override
    public void init(Context context) {
        mContext = context;
    }

    @Override
    public void getRewardDetail(String id, ErrorCallback<Reward> c) {
        RewardDetailCmd cmd = new RewardDetailCmd(mContext, id);
        cmd.exe(new Request2.ResultHandler<Reward>() {
            @Override
            public void onComplete(Throwable t, Reward obj) {
                // onError is called on success too; a null t together with obj means the request
                // succeeded.
                c.onError(t, obj);
            }
        });

    }

    @Override
    public void getRewardList(int page, ErrorCallback<List<Reward>> c) {
        FetchRewardListCmd cmd = new FetchRewardListCmd(mContext, page);
        // Sends isUpdateRt as 1 and bypasses the cache, so every call here goes to the server.
        cmd.setUpdateRt(true);
        cmd.setUseCache(false);
        cmd.exe(new Request2.ResultHandler<List<Reward>>() {
            @Override
            public void onComplete(Throwable t, List<Reward> obj) {
                c.onError(t, obj);
            }
        });
    }

    @Override
    public void getRewardUnread(final ErrorCallback<List<Reward>> c) {
        // Uses page 1 with the default flags, so isUpdateRt is sent as 0 and the cache is not
        // used.
        FetchRewardListCmd cmd = new FetchRewardListCmd(mContext, 1);
        cmd.exe(new Request2.ResultHandler<List<Reward>>() {
            @Override
            public void onComplete(Throwable t, List<Reward> obj) {
                if (t == null) {
                    int count = 0;
                    // Only the first reward is compared. For example, time 500 and rt 400 give an
                    // unread count of 1, while an empty list or time <= rt gives 0.
                    if (obj.size() > 0 && obj.get(0).getTime() > obj.get(0).getRt()) {
                        count = 1;
                    }
                    unreadModule.getUnreadService().setRewardUnread(count);
                    EventBus.getDefault().post(new UnreadChangedEvent(2));
                    c.onError(t, obj);
                }
            }
        });
    }

    @Override
    public void startMain() {
        toPageByPath("/reward/view/main", null);
    }

    @Override
    public void startDetail(Reward reward, String order) {
        Bundle bundle = new Bundle();
        // The detail page receives the reward under "obj" and the order string under "id".
        bundle.putSerializable("obj", reward);
        bundle.putString("id", order);
        toPageByPath("/reward/view/detail", bundle);
    }

    @Override
    public void toPageByPath(String path, Bundle data) {
        RouterManager.getInstance().navigate(path, data);
    }
}
