/*
 * Fills the three service fields of a SelectSickActivity through ARouter: the other-sick DAO
 * service is looked up by route path and cast, while the consult and common command services are
 * looked up by interface type.
 */
package com.quavalix.anxindoctor.biz.common;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;

public class SelectSickActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SelectSickActivity substitute = (SelectSickActivity)target;
    // The path matches the name in the field's @Autowired annotation.
    substitute.otherSickDaoHelper = (OtherSickDaoService)ARouter.getInstance().build("/common/dao/otherSick").navigation();
    substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
