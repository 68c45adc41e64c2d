package com.quavalix.anxindoctor.biz.treat.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatCmdService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatLogDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatUnreadDaoService;

/**
 * Fills the six fields of TreatModuleImpl. Services are found by interface type and DAOs by route
 * path.
 */
public class TreatModuleImpl$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.i().navigation(SerializationService.class);
        TreatModuleImpl substitute = (TreatModuleImpl) target;
        substitute.treatService = ARouter.i().navigation(TreatService.class);
        substitute.treatCmdService = ARouter.i().navigation(TreatCmdService.class);
        // These DAO paths must match the @Autowired names on TreatModuleImpl.
        // TreatGuideListActivity resolves the same treatChat path.
        substitute.treatChatDaoService = (TreatChatDaoService) ARouter.i().build("/treat/dao/treatChat").I();
        substitute.treatLogDaoService = (TreatLogDaoService) ARouter.i().build("/treat/dao/treatLog").I();
        substitute.treatUnreadDaoService = (TreatUnreadDaoService) ARouter.i().build("/treat/dao/treatUnread").I();
        substitute.docSuggestDaoHelper = (DaoHelper) ARouter.i().build("/treat/dao/docSuggest").I();
    }
}
