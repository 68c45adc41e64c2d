/*
 * When inject receives a SearchDrugActivity, it sets recipeModule from ARouter's RecipeModule
 * provider. It sets drugDaoHelper by navigating to the "/recipe/dao/drug" route and casting the
 * result to DrugDaoService. A target of any other type makes the cast throw ClassCastException.
 */
package com.quavalix.anxindoctor.biz.recipe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.recipe.service.DrugDaoService;

public class SearchDrugActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchDrugActivity substitute = (SearchDrugActivity)target;
        substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
        substitute.drugDaoHelper = (DrugDaoService) ARouter.getInstance().build("/recipe/dao/drug").navigation();
    }
}
