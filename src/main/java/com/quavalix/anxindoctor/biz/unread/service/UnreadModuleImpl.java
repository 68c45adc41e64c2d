package com.quavalix.anxindoctor.biz.unread.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavalix.anxindoctor.callback.RouterManager;
import com.quavalix.anxindoctor.db.entity.BizUnread;
import com.quavalix.anxindoctor.db.entity.Unread;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadService;

/**
 * Hands out the two unread stores of this module.
 */
@Route(path = "/unread/module")
public class UnreadModuleImpl implements UnreadModule {
    private UnreadService<Unread> unreadService;
    private BizUnreadDaoService<BizUnread> bizUnreadDaoService;

    public UnreadModuleImpl() {
        unreadService = RouterManager.getInstance().getByPath("/unread/time");
        bizUnreadDaoService = RouterManager.getInstance().getByPath("/unread/bizUnread");
    }

    @Override
    public UnreadService<Unread> getUnreadService() {
        return unreadService;
    }

    @Override
    public BizUnreadDaoService<BizUnread> getBizUnreadDaoService() {
        return bizUnreadDaoService;
    }

    @Override
    public void init(Context context) {
    }
}
