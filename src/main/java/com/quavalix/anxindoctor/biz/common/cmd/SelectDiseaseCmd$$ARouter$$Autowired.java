/*
 * Fills the dependency fields of a SelectDiseaseCmd through the router: inject looks up three
 * data-access services by route path and the me-module by type, then assigns each to the command's
 * package-visible field. The paths and field names match the @Autowired annotations declared in
 * SelectDiseaseCmd.
 */
package com.quavalix.anxindoctor.biz.common.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

import com.alibaba.android.arouter.launcher.ARouter;

public class SelectDiseaseCmd$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        // The cast throws ClassCastException when target is not a SelectDiseaseCmd.
        SelectDiseaseCmd substitute = (SelectDiseaseCmd)target;
        // A path lookup returns an Object, so it is cast to the field's type, and the path string
        // must match the route registered for that service.
        substitute.otherSickDaoHelper = (OtherSickDaoService) ARouter.getInstance().build("/common/dao/otherSick").navigation();
        substitute.diseaseSickService = (DaoHelper) ARouter.getInstance().build("/common/dao/disease").navigation();
        substitute.bizUpdateTimeService = (BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
        substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    }
}
