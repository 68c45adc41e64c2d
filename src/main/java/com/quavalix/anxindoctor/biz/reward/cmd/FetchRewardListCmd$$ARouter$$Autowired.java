/*
 * Resolves the bizUpdateTimeDaoHelper field of a FetchRewardListCmd through ARouter by looking up
 * the service at the "/common/dao/bizTime" path. FetchRewardListCmd.exe reads that field on every
 * call, so this injection must run before exe.
 */
package com.quavalix.anxindoctor.biz.reward.cmd;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.BizTimeDaoService;

public class FetchRewardListCmd$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    FetchRewardListCmd substitute = (FetchRewardListCmd)target;
    substitute.bizUpdateTimeDaoHelper = (BizTimeDaoService)ARouter.getInstance().build("/common/dao/bizTime").navigation();
  }
}
