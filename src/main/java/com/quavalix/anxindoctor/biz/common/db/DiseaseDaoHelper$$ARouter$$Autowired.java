/*
 * Fills the otherSickDaoHelper field of a DiseaseDaoHelper by resolving the
 * "/common/dao/otherSick" route through ARouter whenever inject is called on that object.
 */
package com.quavalix.anxindoctor.biz.common.db;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.OtherSickDaoService;

public class DiseaseDaoHelper$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a DiseaseDaoHelper; any other object makes this cast throw
    // ClassCastException.
    DiseaseDaoHelper substitute = (DiseaseDaoHelper) target;
    substitute.otherSickDaoHelper = (OtherSickDaoService) ARouter.getInstance().build("/common/dao/otherSick").navigation();
  }
}
