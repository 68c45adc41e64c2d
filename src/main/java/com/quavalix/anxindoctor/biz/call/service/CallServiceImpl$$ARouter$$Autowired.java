/*
 * Fills CallServiceImpl's routed dependency: inject first fetches ARouter's SerializationService
 * into its own field, then assigns the target's bizHelper the provider built from the
 * "/unread/bizUnread" path.
 */
package com.quavalix.anxindoctor.biz.call.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

public class CallServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The target must be a CallServiceImpl, or this cast throws ClassCastException.
    CallServiceImpl substitute = (CallServiceImpl)target;
    substitute.bizHelper = (BizUnreadDaoService)ARouter.getInstance().build("/unread/bizUnread").navigation();
  }
}
