/*
 * Fills ChatListCmd's two module fields by interface type, looking up ConsultModule and
 * UnreadModule through the router singleton. The target passed in must be a ChatListCmd, or the
 * cast fails.
 */
package com.quavalix.anxindoctor.biz.consult.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.quavalix.anxindoctor.router.module.consult.service.ConsultModule;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;

import com.alibaba.android.arouter.launcher.ARouter;

public class ChatListCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChatListCmd substitute = (ChatListCmd)target;
    substitute.consultModule = ARouter.getInstance().navigation(ConsultModule.class);
    substitute.unreadModule = ARouter.getInstance().navigation(UnreadModule.class);
  }
}
