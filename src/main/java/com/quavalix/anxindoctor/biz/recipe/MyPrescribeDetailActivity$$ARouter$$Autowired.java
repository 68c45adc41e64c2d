/*
 * Fills the @Autowired service fields of MyPrescribeDetailActivity. inject looks up each service
 * by its interface through the shared ARouter instance and assigns it to the matching field. The
 * activity's network and image calls depend on these fields being set first.
 */
package com.quavalix.anxindoctor.biz.recipe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.common.service.CommonService;
import com.quavalix.anxindoctor.router.module.image.ImageService;
import com.quavalix.anxindoctor.router.module.recipe.service.RecipeService;

public class MyPrescribeDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    // The cast throws ClassCastException if inject receives any object other than a
    // MyPrescribeDetailActivity.
    MyPrescribeDetailActivity substitute = (MyPrescribeDetailActivity)target;
    substitute.imageService = ARouter.getInstance().navigation(ImageService.class);
    substitute.commonService = ARouter.getInstance().navigation(CommonService.class);
    substitute.recipeService = ARouter.getInstance().navigation(RecipeService.class);
  }
}
