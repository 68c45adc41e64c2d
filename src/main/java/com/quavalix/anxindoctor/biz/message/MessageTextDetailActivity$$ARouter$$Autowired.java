/*
 * Fills MessageTextDetailActivity's three autowired fields for ARouter: CommonService and
 * MessageService are looked up by class, and the notice DaoHelper is fetched by its route path
 * "/notice/dao/notice", matching the name given on that field's @Autowired.
 */
package com.quavalix.anxindoctor.biz.message;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.db.DaoHelper;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.message.service.MessageService;

// Generated code. Do not modify!
public class MessageTextDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MessageTextDetailActivity substitute = (MessageTextDetailActivity)target;
    substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    // A path lookup returns an untyped object, hence the cast to DaoHelper.
    substitute.noticeDaoHelper = (DaoHelper) ARouter.getInstance().build("/notice/dao/notice").navigation();
    substitute.messageService = ARouter.getInstance().navigation(MessageService.class);
  }
}
