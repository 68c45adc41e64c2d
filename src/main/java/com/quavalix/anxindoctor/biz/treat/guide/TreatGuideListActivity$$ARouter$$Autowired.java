/*
 * Fills the three router-injected fields of a TreatGuideListActivity. The two DAO fields are
 * looked up by route path and cast, and the treat service is looked up by its interface type.
 */
package com.quavalix.anxindoctor.biz.treat.guide;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.treat.service.TreatChatDaoService;
import com.quavalix.anxindoctor.router.module.treat.service.TreatService;

public class TreatGuideListActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The target must be a TreatGuideListActivity; any other object makes this cast throw
        // ClassCastException.
        TreatGuideListActivity substitute = (TreatGuideListActivity) target;
        substitute.tipBeanDaoHelper = (DaoHelper) ARouter.getInstance().build("/common/dao/tips").navigation();
        substitute.treatChatDaoService = (TreatChatDaoService) ARouter.getInstance().build("/treat/dao/treatChat").navigation();
        substitute.treatService = ARouter.getInstance().navigation(TreatService.class);
    }
}
