/*
 * Fills SearchProductActivity's @Autowired recipeModule by looking up RecipeModule through
 * ARouter; inject casts the target first, and the field stays null until it runs.
 */
package com.quavalix.anxindoctor.biz.recipe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;

public class SearchProductActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchProductActivity substitute = (SearchProductActivity)target;
        substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
    }
}
