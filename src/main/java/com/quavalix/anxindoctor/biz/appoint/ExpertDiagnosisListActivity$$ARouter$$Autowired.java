/*
 * Fills the @Autowired fields of ExpertDiagnosisListActivity through ARouter: inject casts the
 * target to that activity, fetches the unread service by its route path and the appoint service by
 * interface type, then assigns both package-private fields directly.
 */
package com.quavalix.anxindoctor.biz.appoint;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.appoint.service.AppointService;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

public class ExpertDiagnosisListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ExpertDiagnosisListActivity substitute = (ExpertDiagnosisListActivity)target;
    // A lookup by path returns Object, hence the cast; the path must equal the one the unread
    // service is registered under.
    substitute.bizUnreadHelper = (com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService) ARouter.getInstance().build("/unread/bizUnread").navigation();
    substitute.appointService = ARouter.getInstance().navigation(AppointService.class);
  }
}
