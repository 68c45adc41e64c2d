/*
 * Fills the three @Autowired service fields of AddIllnessCaseActivity by asking ARouter for the
 * implementation of each service interface. inject casts its argument to that activity, so any
 * other target type throws ClassCastException.
 */
package com.quavalix.anxindoctor.biz.consult;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;

public class AddIllnessCaseActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // Every lookup goes through the global ARouter instance, so if a service is not registered
    // with ARouter, the activity gets whatever navigation returns for it.
    AddIllnessCaseActivity substitute = (AddIllnessCaseActivity)target;
    substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
  }
}
