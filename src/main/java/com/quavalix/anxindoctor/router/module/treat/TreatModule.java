/*
 * Groups the online treatment services behind one module: DAO services typed to TreatChat,
 * TreatLog, TreatUnread and DocSuggest, a service for network commands, and TreatService.
 */
package com.quavalix.anxindoctor.router.module.treat;

import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.db.entity.DocSuggest;
import com.quavalix.anxindoctor.db.entity.TreatChat;
import com.quavalix.anxindoctor.db.entity.TreatLog;
import com.quavalix.anxindoctor.db.entity.TreatUnread;
import com.quavalix.anxindoctor.router.module.BaseModule;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService;

/**
 * 在线看病插件的组件
 */
public interface TreatModule extends BaseModule {
    /**
     * Unlike the other DAO getters, it returns the plain DaoHelper type rather than a dedicated
     * service interface.
     */
    DaoHelper<DocSuggest> getSuggestDaoService();

    TreatChatDaoService<TreatChat> getTreatChatDaoService();

    TreatCmdService getTreatCmdService();

    TreatLogDaoService<TreatLog> getTreatLogDaoService();

    TreatService getTreatService();

    TreatUnreadDaoService<TreatUnread> getTreatUnreadDaoService();
}
