/*
 * Fills the six router-injected fields of a TreatModuleImpl. TreatService and TreatCmdService are
 * looked up by interface type. The four DAO services are looked up by route path and then cast to
 * their declared types.
 */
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

public class TreatModuleImpl$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a TreatModuleImpl; any other object makes this cast throw
        // ClassCastException.
        TreatModuleImpl substitute = (TreatModuleImpl) target;
        substitute.treatService = ARouter.getInstance().navigation(TreatService.class);
        substitute.treatCmdService = ARouter.getInstance().navigation(TreatCmdService.class);
        substitute.treatChatDaoService = (TreatChatDaoService) ARouter.getInstance().build("/treat/dao/treatChat").navigation();
        substitute.treatLogDaoService = (TreatLogDaoService) ARouter.getInstance().build("/treat/dao/treatLog").navigation();
        substitute.treatUnreadDaoService = (TreatUnreadDaoService) ARouter.getInstance().build("/treat/dao/treatUnread").navigation();
        // The cast is to raw DaoHelper, so the DocSuggest element type of the field is not checked
        // at runtime; a wrong route target fails only later, at its first use.
        substitute.docSuggestDaoHelper = (DaoHelper) ARouter.getInstance().build("/treat/dao/docSuggest").navigation();
    }
}
