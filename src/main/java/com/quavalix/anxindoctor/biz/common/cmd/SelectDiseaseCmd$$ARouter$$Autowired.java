package com.quavalix.anxindoctor.biz.common.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;
import com.quavalix.anxindoctor.router.module.me.MeModule;

import d.a.a.a.f.ARouter;

public class SelectDiseaseCmd$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.i().o(SerializationService.class);
        // Throws ClassCastException for any target that is not a SelectDiseaseCmd.
        SelectDiseaseCmd substitute = (SelectDiseaseCmd)target;
        substitute.otherSickDaoHelper = (OtherSickDaoService) ARouter.i().c("/common/dao/otherSick").I();
        substitute.diseaseSickService = (DaoHelper) ARouter.i().c("/common/dao/disease").I();
        substitute.bizUpdateTimeService = (BizTimeDaoService) ARouter.i().c("/common/dao/bizTime").I();
        substitute.meModule = ARouter.i().o(MeModule.class);
    }
}
