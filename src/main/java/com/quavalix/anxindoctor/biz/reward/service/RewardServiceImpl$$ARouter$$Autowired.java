/*
 * Fills the unreadModule field of a RewardServiceImpl with the UnreadModule service, found by type
 * through ARouter. getRewardUnread dereferences that field, so this injection must have run before
 * it.
 */
package com.quavalix.anxindoctor.biz.reward.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.unread.service.UnreadModule;

public class RewardServiceImpl$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RewardServiceImpl substitute = (RewardServiceImpl)target;
    substitute.unreadModule = ARouter.getInstance().navigation(UnreadModule.class);
  }
}
