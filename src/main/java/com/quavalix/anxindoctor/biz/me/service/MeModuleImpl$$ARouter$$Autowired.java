/*
 * Fills in a MeModuleImpl's service fields through the ARouter singleton when inject is called.
 * Five services are found by their interface type. The doctor DAO service is instead built from
 * the "/me/dao/doctor" route path. Every lookup is repeated on each call, and the target must be a
 * MeModuleImpl.
 */
package com.quavalix.anxindoctor.biz.me.service;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.bizsetting.service.BizSettingService;
import com.quavalix.anxindoctor.router.module.income.service.IncomeService;
import com.quavalix.anxindoctor.router.module.me.service.MeDaoService;
import com.quavalix.anxindoctor.router.module.me.service.MeService;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;
import com.quavalix.anxindoctor.router.module.reward.service.RewardService;

public class MeModuleImpl$$ARouter$$Autowired implements ISyringe {

  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    MeModuleImpl substitute = (MeModuleImpl)target;
    substitute.incomeService = ARouter.getInstance().navigation(IncomeService.class);
    substitute.rewardService = ARouter.getInstance().navigation(RewardService.class);
    substitute.recipeService = ARouter.getInstance().navigation(RecipeService.class);
    substitute.meService = ARouter.getInstance().navigation(MeService.class);
    substitute.bizSettingService = ARouter.getInstance().navigation(BizSettingService.class);
    // A path lookup returns a plain Object, hence the cast. This path is the route that
    // MeDaoServiceImpl declares.
    substitute.meDaoService = (MeDaoService)ARouter.getInstance().build("/me/dao/doctor").navigation();
  }
}
