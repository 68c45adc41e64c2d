/*
 * Fills MessageListActivity's autowired field for ARouter: inject looks up the MessageService
 * implementation by its class and assigns it to the activity's messageService.
 */
package com.quavalix.anxindoctor.biz.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.message.service.MessageService;

// Generated code. Do not modify!
public class MessageListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast requires the target to be a MessageListActivity, otherwise a ClassCastException is
    // thrown.
    MessageListActivity substitute = (MessageListActivity)target;
    substitute.messageService = ARouter.getInstance().navigation(MessageService.class);
  }
}
