/*
 * Fills the injectable fields of a RevisitLogAdapter through the ARouter service registry, so the
 * adapter can use its services without constructing them itself. Two services are located by
 * interface type and two by route path. The adapter's constructor triggers this injection and
 * reads those fields right after it.
 */
package com.quavalix.anxindoctor.biz.revisit.adapter;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.me.MeModule;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

import com.alibaba.android.arouter.launcher.ARouter;

public class RevisitLogAdapter$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  /**
   * Each field is assigned from a fresh registry lookup. The two path-based lookups are cast to
   * the field types, so the service registered at each path must implement that interface.
   */
  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RevisitLogAdapter substitute = (RevisitLogAdapter)target;
    substitute.meModule = ARouter.getInstance().navigation(MeModule.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
    substitute.bizUpdateTimeService = (BizTimeDaoService) ARouter.getInstance().build("/common/dao/bizTime").navigation();
    substitute.bizUnreadHelper = (BizUnreadDaoService) ARouter.getInstance().build("/unread/bizUnread").navigation();
  }
}
