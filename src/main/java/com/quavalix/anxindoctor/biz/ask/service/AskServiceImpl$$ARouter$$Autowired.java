/*
 * Fills the bizHelper field of an AskServiceImpl passed to inject by asking ARouter for the
 * service registered at the path /unread/bizUnread and casting it to BizUnreadDaoService.
 */
package com.quavalix.anxindoctor.biz.ask.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.unread.service.BizUnreadDaoService;

public class AskServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast means inject only accepts an AskServiceImpl; any other target throws
    // ClassCastException.
    AskServiceImpl substitute = (AskServiceImpl) target;
    substitute.bizHelper = (BizUnreadDaoService) ARouter.getInstance().build("/unread/bizUnread").navigation();
  }
}
