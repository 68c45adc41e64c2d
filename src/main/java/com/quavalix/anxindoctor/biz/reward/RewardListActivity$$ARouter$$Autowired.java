/*
 * Assigns the activity's rewardService from ARouter by interface class. onCreate already calls
 * rewardService through its first refresh, so injection must happen before that.
 */
package com.quavalix.anxindoctor.biz.reward;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;

public class RewardListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    RewardListActivity substitute = (RewardListActivity)target;
    substitute.rewardService = ARouter.getInstance().navigation(RewardService.class);
  }
}
