/*
 * Fills the four @Autowired dependencies of a SpeedLogAdapter through ARouter. Two are looked up
 * by interface type and two by route path, with the path results cast to the service types. It
 * also fetches the SerializationService into its own field, which inject never reads afterwards.
 */
package com.quavalix.anxindoctor.biz.speed.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

public class SpeedLogAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SpeedLogAdapter substitute = (SpeedLogAdapter)target;
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    // Path lookups return Object, so the cast throws at runtime if the route resolves to a
    // different type.
    substitute.bizUpdateTimeService = (BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
    substitute.bizUnreadHelper = (BizUnreadDaoService) ARouter.getInstance().build("/unread/bizUnread").navigation();
  }
}
