/*
 * Fills SearchDrugFeedBackActivity's recipe module and common command service by asking the
 * ARouter singleton for an implementation of each interface type. inject must run before the
 * activity commits feedback or uploads images, since both paths read these fields.
 */
package com.quavalix.anxindoctor.biz.recipe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonCmdService;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;

public class SearchDrugFeedBackActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SearchDrugFeedBackActivity substitute = (SearchDrugFeedBackActivity)target;
    substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
    substitute.commonCmdService = ARouter.getInstance().navigation(CommonCmdService.class);
  }
}
