/*
 * Fills the recipeModule field of an AddDrugSuggestListActivity by asking ARouter for the
 * RecipeModule provider. The target passed to inject must be that activity, or the cast throws
 * ClassCastException.
 */
package com.quavalix.anxindoctor.biz.recipe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;

public class AddDrugSuggestListActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    AddDrugSuggestListActivity substitute = (AddDrugSuggestListActivity)target;
    substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
  }
}
