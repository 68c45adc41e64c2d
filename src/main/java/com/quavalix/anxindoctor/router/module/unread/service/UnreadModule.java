/*
 * Exposes the unread plugin's two stores as a router module: named totals through UnreadService
 * and per-business marks through BizUnreadDaoService.
 */
package com.quavalix.anxindoctor.router.module.unread.service;

import com.quavalix.anxindoctor.db.entity.BizUnread;
import com.quavalix.anxindoctor.db.entity.Unread;
import com.quavalix.anxindoctor.router.module.BaseModule;

/**
 * 未读数插件的组件
 */
public interface UnreadModule extends BaseModule {
    UnreadService<Unread> getUnreadService();

    BizUnreadDaoService<BizUnread> getBizUnreadDaoService();
}
