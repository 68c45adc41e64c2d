package com.quavalix.anxindoctor.biz.revisit.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

import d.a.a.a.f.ARouter;

public class RevisitLogAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.i().o(SerializationService.class);
    RevisitLogAdapter substitute = (RevisitLogAdapter)target;
    substitute.meModule = ARouter.i().o(MeModule.class);
    substitute.commonCmdService = ARouter.i().o(CommonCmdService.class);
    // These paths must match the names in the adapter's @Autowired annotations.
    substitute.bizUpdateTimeService = (BizTimeDaoService) ARouter.i().c("/common/dao/bizTime").I();
    substitute.bizUnreadHelper = (BizUnreadDaoService) ARouter.i().c("/unread/bizUnread").I();
  }
}
