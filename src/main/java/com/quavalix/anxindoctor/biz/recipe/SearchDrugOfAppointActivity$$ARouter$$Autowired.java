/*
 * Fills the @Autowired fields of a SearchDrugOfAppointActivity through ARouter: inject casts the
 * target, looks up the DrugDaoService by the route path "/recipe/dao/drug" and looks up the
 * RecipeModule by type. Both fields stay null until inject runs, so the activity's service calls
 * depend on it running first.
 */
package com.quavalix.anxindoctor.biz.recipe;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavalix.anxindoctor.router.module.recipe.RecipeModule;
import com.quavalix.anxindoctor.router.module.recipe.service.DrugDaoService;

public class SearchDrugOfAppointActivity$$ARouter$$Autowired implements ISyringe {
    private SerializationService serializationService;

    @Override
    public void inject(Object target) {
        serializationService = ARouter.getInstance().navigation(SerializationService.class);
        SearchDrugOfAppointActivity substitute = (SearchDrugOfAppointActivity)target;
        substitute.drugDaoHelper = (DrugDaoService) ARouter.getInstance().build("/recipe/dao/drug").navigation();
        substitute.recipeModule = ARouter.getInstance().navigation(RecipeModule.class);
    }
}
