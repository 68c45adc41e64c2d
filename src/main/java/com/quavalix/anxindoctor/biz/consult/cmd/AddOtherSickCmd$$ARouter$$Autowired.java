/*
 * Fills the router-injected field of AddOtherSickCmd by resolving the /common/dao/otherSick path
 * and casting the result to OtherSickDaoService. The target passed in must be an AddOtherSickCmd,
 * or the cast fails.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;

import com.alibaba.android.arouter.launcher.ARouter;

public class AddOtherSickCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddOtherSickCmd substitute = (AddOtherSickCmd)target;
    substitute.otherSickDaoHelper = (com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService) ARouter.getInstance().build("/common/dao/otherSick").navigation();
  }
}
